package com.evdanix.offline.frame;

/** A class the offline cache shows downloads for. */
public class OffLineClassInfo {
    private int classId;
    private String className;

    public OffLineClassInfo(int classId, String className) {
        this.classId = classId;
        this.className = className;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
