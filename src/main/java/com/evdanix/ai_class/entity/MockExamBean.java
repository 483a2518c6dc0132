package com.evdanix.ai_class.entity;

/**
 * One mock exam of a class with its live or replay room (classes/getMockPlay).
 */
public class MockExamBean {

    private int id;
    private int classId;
    private String name;
    private String pptUrl;

    public int getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getPptUrl() {
        return pptUrl;
    }
}
