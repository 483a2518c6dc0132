package com.evdanix.ai_class.entity;

/**
 * Short info of the student's class (classes/shortInfo).
 */
public class ClassShortInfo {
}
