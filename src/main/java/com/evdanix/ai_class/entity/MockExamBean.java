package com.evdanix.ai_class.entity;

/**
 * One mock exam of a class with its live or replay room (classes/getMockPlay): type 1 plays in the CC room
 * (ccRoomId, playPass; replay videoId/ccLiveId), else in the other room (liveRoomId/genseeId; replay videoId).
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
}
