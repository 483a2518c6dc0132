package com.evdanix.ai_class.entity;

/**
 * The current mock exam of a class (classes/classMockExam), or none.
 */
public class MockExamPackBean {

    private MockExamBean mockExam;

    public MockExamBean getMockExam() {
        return mockExam;
    }
}
