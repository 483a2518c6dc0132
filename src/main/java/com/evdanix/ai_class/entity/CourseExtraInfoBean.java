/*
 * Carries everything needed to open one lesson for play: live-room and replay identifiers,
 * teacher, times and several schedule ids. Every private field except examPoints has a getter and
 * a setter. examPoints has only a getter, so it gets a value only when written reflectively, as
 * JSON parsing does. ai is public with no accessors and is read or written directly. Nothing here
 * checks, parses or links the fields; a field the source leaves out stays 0 or null.
 */
package com.evdanix.ai_class.entity;

/**
 * What a lesson needs to be played: its live room or replay video, teacher, times and schedule ids (classes/course/extraInfo).
 */
public class CourseExtraInfoBean {
    private int type;
    /** 1: an AI smart-study lesson, 2: not. */
    public int ai;
    /**
     * Set only reflectively, as nothing in the class writes it.
     */
    private String examPoints;
    private String classType;
    /**
     * The date and both times are strings kept exactly as received; no method here parses them or
     * checks their format.
     */
    private String classDate;
    private String startTime;
    private String endTime;
    private String scheduleChapterName;
    private String scheduleLectureName;
    /**
     * The room, signature, video, live and pass fields are separate nullable strings for the two
     * play paths; this class does not choose between them by type.
     */
    private String liveRoomId;
    private String liveRoomSignature;
    private String videoId;
    private String ccLiveId;
    private String playPass;
    private String teacherName;
    /**
     * A long here, while MockExamBean keeps its authorityUserId as an int.
     */
    private long authorityUserId;
    private String orderId;
    /**
     * Both counters are ints that default to 0 when absent.
     */
    private int dataTransmissionDuration;
    private int transNum;
    /**
     * scheduleId and the other schedule ids are strings, while baseScheduleId is an int, so
     * comparing the two kinds needs a conversion.
     */
    private String scheduleId;
    private String scheduleUuid;
    private String scheduleChapterId;
    private String scheduleLectureUuid;
    private int baseScheduleId;
    private String baseScheduleChapterId;
    private String baseScheduleLectureId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getScheduleChapterName() {
        return scheduleChapterName;
    }

    public void setScheduleChapterName(String scheduleChapterName) {
        this.scheduleChapterName = scheduleChapterName;
    }

    public String getScheduleLectureName() {
        return scheduleLectureName;
    }

    public void setScheduleLectureName(String scheduleLectureName) {
        this.scheduleLectureName = scheduleLectureName;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(long authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getDataTransmissionDuration() {
        return dataTransmissionDuration;
    }

    public void setDataTransmissionDuration(int dataTransmissionDuration) {
        this.dataTransmissionDuration = dataTransmissionDuration;
    }

    public int getTransNum() {
        return transNum;
    }

    public void setTransNum(int transNum) {
        this.transNum = transNum;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleUuid() {
        return scheduleUuid;
    }

    public void setScheduleUuid(String scheduleUuid) {
        this.scheduleUuid = scheduleUuid;
    }

    public String getScheduleChapterId() {
        return scheduleChapterId;
    }

    public void setScheduleChapterId(String scheduleChapterId) {
        this.scheduleChapterId = scheduleChapterId;
    }

    public String getScheduleLectureUuid() {
        return scheduleLectureUuid;
    }

    public void setScheduleLectureUuid(String scheduleLectureUuid) {
        this.scheduleLectureUuid = scheduleLectureUuid;
    }

    /**
     * The only int among the schedule ids; 0 when the source lacks it.
     */
    public int getBaseScheduleId() {
        return baseScheduleId;
    }

    public void setBaseScheduleId(int baseScheduleId) {
        this.baseScheduleId = baseScheduleId;
    }

    public String getBaseScheduleChapterId() {
        return baseScheduleChapterId;
    }

    public void setBaseScheduleChapterId(String baseScheduleChapterId) {
        this.baseScheduleChapterId = baseScheduleChapterId;
    }

    /**
     * Like the other base schedule strings, it may be null.
     */
    public String getBaseScheduleLectureId() {
        return baseScheduleLectureId;
    }

    public void setBaseScheduleLectureId(String baseScheduleLectureId) {
        this.baseScheduleLectureId = baseScheduleLectureId;
    }

    /** The exam points the lesson covers, their ids joined by commas. */
    public String getExamPoints() {
        return examPoints;
    }
}
