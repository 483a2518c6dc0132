/*
 * Holds one class the user belongs to as plain fields: its type title and cover, status, time
 * bounds, ids and flags, with no logic beyond getters and setters. Setters store what they are
 * given without checks, so any int field can hold values outside the constants declared here. It
 * implements Serializable and every field is a primitive or a String, so a whole instance can be
 * written and read back by Java serialization.
 */
package com.evdanix.cet.entity.forum;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ClassListBean implements java.io.Serializable {
    /**
     * Four status values numbered 0 to 3; statusType is a plain int, so a value outside this range
     * reaches callers unchanged and matches none of these constants.
     */
    public static final int STATUS_TYPE_NOT_STARTED = 0;
    public static final int STATUS_TYPE_LIVING = 1;
    public static final int STATUS_TYPE_LEARNING = 2;
    public static final int STATUS_TYPE_END = 3;
    /**
     * Numbered 4, directly after the last status value, though it is named for isShow rather than
     * statusType; nothing in this class links it to either field.
     */
    public static final int IS_SHOW_ALREADY_DELETE = 4;

    private String classTypeTitle;
    private String classTypeCoverAppUrl;
    /**
     * Compare against the STATUS_TYPE_ constants; a freshly built instance holds 0, which equals
     * STATUS_TYPE_NOT_STARTED, so an unfilled record reads as not started.
     */
    private int statusType;
    /**
     * Stored like the other fields, so it is whatever value was filled in, not the device clock at
     * the moment it is read.
     */
    private long currentTimeMillis;
    /**
     * The student and class start and stop times are longs that start at 0 and are stored exactly
     * as set, with no unit conversion here.
     */
    private long classStudentStartTime;
    private long classStudentStopTime;
    private int hasService;
    private int classId;
    private long classStopTime;
    private long classStartTime;
    private int isShow;
    private int skuId;
    /**
     * Kept as its own boolean, set apart from the stop times, so it can disagree with them.
     */
    private boolean expired;
    private int classStudentId;
    private String classNo;
    private int classTypeId;
    private int courseType;

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getClassTypeCoverAppUrl() {
        return classTypeCoverAppUrl;
    }

    public void setClassTypeCoverAppUrl(String classTypeCoverAppUrl) {
        this.classTypeCoverAppUrl = classTypeCoverAppUrl;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public long getClassStudentStartTime() {
        return classStudentStartTime;
    }

    public void setClassStudentStartTime(long classStudentStartTime) {
        this.classStudentStartTime = classStudentStartTime;
    }

    public long getClassStudentStopTime() {
        return classStudentStopTime;
    }

    public void setClassStudentStopTime(long classStudentStopTime) {
        this.classStudentStopTime = classStudentStopTime;
    }

    public int getHasService() {
        return hasService;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
