package com.evdanix.ai_class.entity;

/**
 * The mock exams of a class (classes/classMockExam).
 */
public class MockExamPackBean {
}
