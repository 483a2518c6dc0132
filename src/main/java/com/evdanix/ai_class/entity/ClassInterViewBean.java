package com.evdanix.ai_class.entity;

/**
 * The student's interview appointment of a class (classes/getClassInterviewAppoint).
 */
public class ClassInterViewBean {
}
