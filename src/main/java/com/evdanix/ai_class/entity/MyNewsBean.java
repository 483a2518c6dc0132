package com.evdanix.ai_class.entity;

/**
 * One message of the student's class messages (classes/getAllMessage).
 */
public class MyNewsBean {
}
