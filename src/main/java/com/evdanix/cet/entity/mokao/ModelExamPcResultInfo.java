/*
 * Describes one mock-exam entry with its time fields, title, teacher, identifiers, a picture URL
 * and counters. It has only fields and accessors, and setters store values as given, with no
 * checks.
 */
package com.evdanix.cet.entity.mokao;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ModelExamPcResultInfo {
    /**
     * The long startDate and the strings startTime and endTime are separate fields, and nothing
     * here derives one from another. Setting one leaves the others unchanged, so they can
     * disagree.
     */
    private long startDate;
    private String startTime;
    private String endTime;
    private String title;
    /**
     * The int fields operatorCompany, id, state, status and subscribeNum default to 0 when never
     * set. A reader therefore cannot tell an explicit 0 from a missing value.
     */
    private int operatorCompany;
    private String teacherName;
    private String authorityUserId;
    private String paperId;
    /**
     * The id field is an int, while paperId, liveId, ccliveId, recordRoomId and ccPlaybackId are
     * strings. Compare each one using its own type.
     */
    private int id;
    private String liveId;
    private String ccliveId;
    private String recordRoomId;
    private String ccPlaybackId;
    private String livePicUrl;
    /**
     * The state and status fields are two independent ints. No code here links them or limits
     * their range.
     */
    private int state;
    private int status;
    /**
     * The setter stores any int here, including negative values, without clamping.
     */
    private int subscribeNum;

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }
}
