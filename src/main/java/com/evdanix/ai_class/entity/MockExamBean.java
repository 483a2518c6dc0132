package com.evdanix.ai_class.entity;

/**
 * One mock exam of a class with its live or replay room (classes/getMockPlay): type 1 plays in the CC room
 * (ccRoomId, playPass; replay videoId/ccLiveId), else in the other room (liveRoomId/genseeId; replay videoId).
 * In a class's mock pack (classes/classMockExam) it also carries the live state (states: 0 not begun, 1 live,
 * 2 replay), the paper (paperId, 0 for none) with its exam and report times, and the user's record of it.
 */
public class MockExamBean {

    private int id;
    private int classId;
    private String name;
    private String pptUrl;
    private int type;
    private String classStartTime;
    private String classEndTime;
    private long classDate;
    private String teacherName;
    private int authorityUserId;
    private String liveRoomSignature;
    private String ccRoomId;
    private String ccLiveId;
    private String playPass;
    private String videoId;
    private String genseeId;
    private String liveRoomId;
    private int paperId;
    private int states;
    private long examStartTime;
    private long examEndTime;
    private long reportTime;
    private MockExamRecordBean classMockExamRecordBean;

    public int getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public int getType() {
        return type;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public long getClassDate() {
        return classDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getStates() {
        return states;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public MockExamRecordBean getClassMockExamRecordBean() {
        return classMockExamRecordBean;
    }
}
