/*
 * One mock exam as the server returns it, kept as plain mutable fields with getters and setters.
 * MockExamPresenter loads it, and MockDownloader, MockShareDialog and MockHistoryActivity read
 * from it. examStartTime and reportTime are long timestamps that DateUtils formats; classStartTime
 * and classEndTime are strings that are shown as they come.
 */
package com.evdanix.mock.entity;

import java.util.List;

/** One mock exam (mockType 0 模考大赛, 1 考试估分): its paper and report times, the live explanation (states 0 not begun, 1 live, 2 replay; type 1 CC, 2 Gensee), courseware, bookings and the user's records. */
public class OpenMockExamBean implements java.io.Serializable {
    /**
     * id keys the courseware: it is the courseId of the download task and row, and the key of the
     * download map in MockExamPresenter and MockDownloader.
     */
    private int id;
    /**
     * openMockExamId is the key for sharing, share-state checks, booking and opening the exam page
     * from history; the share dialog sends 0 when it has no exam.
     */
    private int openMockExamId;
    private int mockExamId;
    private String name;
    /**
     * MockDownloader builds the download file path and the task's class id from this value.
     */
    private int classId;
    private String coverUrl;
    /**
     * May be a path or a full address; MockUrlUtils.getFileUrl resolves it before download, and a
     * null or empty result stops the download with a toast.
     */
    private String pptUrl;
    private int paperId;
    /**
     * Shown as "MM/dd HH:mm" in the share dialog and as "yyyy/MM/dd" in the history list.
     */
    private long examStartTime;
    /**
     * Shown next to the exam time in the share dialog as the report time.
     */
    private long reportTime;
    private int authorityUserId;
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    private int isAppointment;
    private int appointmentNum;
    private int states;
    private int type;
    private String ccRoomId;
    private String genseeId;
    private String videoId;
    private String playPass;
    private String liveRoomSignature;
    private String teacherName;
    private int talkType;
    /**
     * Null when the server sends no records; the getter hands back this same list, so changes made
     * through it change the bean.
     */
    private List<ClassMockExamRecordBean> classMockExamRecord;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOpenMockExamId() {
        return openMockExamId;
    }

    public void setOpenMockExamId(int openMockExamId) {
        this.openMockExamId = openMockExamId;
    }

    public int getMockExamId() {
        return mockExamId;
    }

    public void setMockExamId(int mockExamId) {
        this.mockExamId = mockExamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }

    public int getAppointmentNum() {
        return appointmentNum;
    }

    public void setAppointmentNum(int appointmentNum) {
        this.appointmentNum = appointmentNum;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getTalkType() {
        return talkType;
    }

    public void setTalkType(int talkType) {
        this.talkType = talkType;
    }

    /**
     * Callers must handle null; this returns the stored list itself, not a copy.
     */
    public List<ClassMockExamRecordBean> getClassMockExamRecord() {
        return classMockExamRecord;
    }

    public void setClassMockExamRecord(List<ClassMockExamRecordBean> classMockExamRecord) {
        this.classMockExamRecord = classMockExamRecord;
    }
}
