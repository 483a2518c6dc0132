package com.evdanix.mock.entity;

/** A mock exam in a class's list, with the user's one record and the exam's end time. */
public class ClassMockExamsBean extends OpenMockExamBean {
    private long examEndTime;
    private ClassMockExamRecordBean classMockExamRecordBean;

    public long getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    public ClassMockExamRecordBean getClassMockExamRecordBean() {
        return classMockExamRecordBean;
    }

    public void setClassMockExamRecordBean(ClassMockExamRecordBean classMockExamRecordBean) {
        this.classMockExamRecordBean = classMockExamRecordBean;
    }
}
