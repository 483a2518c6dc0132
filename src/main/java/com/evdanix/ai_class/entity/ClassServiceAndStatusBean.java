package com.evdanix.ai_class.entity;

/**
 * The services of a class and the student's status in it (classes/getStudentServiceAndStatus).
 */
public class ClassServiceAndStatusBean {
}
