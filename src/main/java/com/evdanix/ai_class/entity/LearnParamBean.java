package com.evdanix.ai_class.entity;

import java.io.Serializable;

/** Where a chapter lesson is played from: the class (or the class audited), the student's seat and the schedule. */
public class LearnParamBean implements Serializable {
    private int classId;
    private int auditClassId;
    private int classStudentId;
    private int classScheduleId;
    private String classNo;
    private String className;

    public int getClassId() {
        return classId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public String getClassNo() {
        return classNo;
    }

    public String getClassName() {
        return className;
    }

}
