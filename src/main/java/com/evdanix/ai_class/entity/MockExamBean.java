package com.evdanix.ai_class.entity;

/**
 * One mock exam of a class with its live or replay room (classes/getMockPlay).
 */
public class MockExamBean {
}
