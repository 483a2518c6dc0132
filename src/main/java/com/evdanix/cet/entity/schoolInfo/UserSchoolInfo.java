package com.evdanix.cet.entity.schoolInfo;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class UserSchoolInfo {
    private String schoolName;
    private int schoolId;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }
}
