/*
 * Serializable record of one downloaded lesson, handed to OfflineCallBack.toRecord when it is
 * replayed. It holds the class, course and sku ids used for lookups through that callback, plus
 * names to display. downType decides how filePath is read.
 */
package com.evdanix.offline.frame;

import java.io.Serializable;

/**
 * A downloaded class lesson. downType 20 is a single video file at filePath; other types are a
 * folder holding the replay's record.xml.
 */
public class ClassDownedBean implements Serializable {
    /**
     * An int, matching the classId that findClassInfoById and findVideoRecordById take.
     */
    private int classID;
    private String className;
    private String courseName;
    /**
     * A long, matching the courseId parameter of findVideoRecordById.
     */
    private long courseId;
    private int downType;
    private String videoId;
    private String roomId;
    private String filePath;
    private String teacherName;
    /**
     * Stored as a long, while OfflineCallBack.isUserVip takes an int, so a caller passing it there
     * must narrow it.
     */
    private long skuId;
    private String skuName;
    private int classArg1;
    private String customJson;

    public int getClassID() { return classID; }
    public void setClassID(int classID) { this.classID = classID; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public long getCourseId() { return courseId; }
    public void setCourseId(long courseId) { this.courseId = courseId; }
    public int getDownType() { return downType; }
    public void setDownType(int downType) { this.downType = downType; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public long getSkuId() { return skuId; }
    public void setSkuId(long skuId) { this.skuId = skuId; }
    public String getSkuName() { return skuName; }
    public void setSkuName(String skuName) { this.skuName = skuName; }
    public int getClassArg1() { return classArg1; }
    public void setClassArg1(int classArg1) { this.classArg1 = classArg1; }
    public String getCustomJson() { return customJson; }
    public void setCustomJson(String customJson) { this.customJson = customJson; }
}
