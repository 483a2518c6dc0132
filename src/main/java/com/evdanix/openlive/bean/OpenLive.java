/*
 * Serializable bean that Gson fills from the open-live answers and from the "open_course" extra;
 * it has only getters and setters. LiveAppointment reads id to key bookings and drop duplicates,
 * startDate and startTime to sort and choose a day's live, and states to skip ended lives. It also
 * changes subscribe and subscribeNum in place when a booking toggles.
 */
package com.evdanix.openlive.bean;

import java.io.Serializable;

/**
 * A free open live class. operatorCompany 2 plays through liveId/recordRoomId, other operators
 * through ccliveId/recordRoomId/ccPlaybackId. states: 0 not started, 1 live, 2 over.
 */
public class OpenLive implements Serializable {
    /**
     * Its decimal string is the key of the on-device booking; prepareLives keeps the first live
     * for each id and drops later ones.
     */
    private int id;
    private String title;
    /**
     * Epoch milliseconds; LiveAppointment cuts it to local midnight to group lives by day, while
     * OpenCourseDetailActivity prints the raw number.
     */
    private long startDate;
    /**
     * Kept as text and compared as strings in prepareLives: "09:00" sorts before "10:00", and a
     * null time is compared as the string "null".
     */
    private String startTime;
    private String endTime;
    private String teacherName;
    private String teacherOriImg;
    private String livePicUrl;
    private int operatorCompany;
    private String liveId;
    private String ccliveId;
    private String recordRoomId;
    private String ccPlaybackId;
    private String paperId;
    private String authorityUserId;
    /**
     * findOnDay skips lives whose states is 2 when picking a day's live.
     */
    private int states;
    /**
     * subscribe adds one on booking and takes one away on cancelling, never going below 0.
     */
    private int subscribeNum;
    /**
     * subscribe sets this in place to the new booking state; isSubscribed reads the stored flag,
     * not this field.
     */
    private boolean subscribe;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getStartDate() { return startDate; }
    public void setStartDate(long startDate) { this.startDate = startDate; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getTeacherOriImg() { return teacherOriImg; }
    public void setTeacherOriImg(String teacherOriImg) { this.teacherOriImg = teacherOriImg; }
    public String getLivePicUrl() { return livePicUrl; }
    public void setLivePicUrl(String livePicUrl) { this.livePicUrl = livePicUrl; }
    public int getOperatorCompany() { return operatorCompany; }
    public void setOperatorCompany(int operatorCompany) { this.operatorCompany = operatorCompany; }
    public String getLiveId() { return liveId; }
    public void setLiveId(String liveId) { this.liveId = liveId; }
    public String getCcliveId() { return ccliveId; }
    public void setCcliveId(String ccliveId) { this.ccliveId = ccliveId; }
    public String getRecordRoomId() { return recordRoomId; }
    public void setRecordRoomId(String recordRoomId) { this.recordRoomId = recordRoomId; }
    public String getCcPlaybackId() { return ccPlaybackId; }
    public void setCcPlaybackId(String ccPlaybackId) { this.ccPlaybackId = ccPlaybackId; }
    public String getPaperId() { return paperId; }
    public void setPaperId(String paperId) { this.paperId = paperId; }
    public String getAuthorityUserId() { return authorityUserId; }
    public void setAuthorityUserId(String authorityUserId) { this.authorityUserId = authorityUserId; }
    public int getStates() { return states; }
    public void setStates(int states) { this.states = states; }
    public int getSubscribeNum() { return subscribeNum; }
    public void setSubscribeNum(int subscribeNum) { this.subscribeNum = subscribeNum; }
    public boolean isSubscribe() { return subscribe; }
    public void setSubscribe(boolean subscribe) { this.subscribe = subscribe; }
}
