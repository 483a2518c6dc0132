/*
 * Carries one launch of the player as a plain data bag: Serializable so LivingLauncher can put it
 * into an Intent extra, and built by Gson in LivingLauncher.toLivingByJson, where the public field
 * names are the JSON keys. The action int is a bit mask handled by the methods below.
 */
package com.evdanix.living_export;

import java.io.Serializable;

/**
 * What the app hands to the live/replay player (LivingLauncher): who watches which room or
 * recording. action is a set of power-of-two flags that callers add with setAction.
 */
public class APPLivingVodBean implements Serializable {
    public boolean isLogin;
    public int action;
    public int classID;
    public int id;
    public long courseId;
    public int skuID;
    public String skuName;
    public int studentId;
    public int userID;
    public String username;
    public String userPassWord;
    public String picUrl;
    public String title;
    public String className;
    public String courseName;
    public String chapterName;
    public String teacherName;
    public String teacherId;
    public String liveId;
    public String liveRoomSignature;
    public String play_pass;
    public String vodPlayUrl;
    public String vodPostChatID;
    public String vodccLiveId;
    public String vodccRecordId;
    public String filePath;
    public String startTime;
    public String endTime;
    public String accruteStartTime;
    public String accruteendTime;
    public String classNo;
    public int classScheduleId;
    public int classTypeId;
    public int classStudentId;
    public int defaultClassId;
    public int courseKind;
    public int courseOfAI;
    public int isStandardClass;
    public int talkType;
    public String paperId;
    public String realname;
    public long lastProgress;
    public long lastMaxProgress;
    public long lastVideoLength;
    public String pointOfAI;
    public String orderId;
    public String scheduleId;
    public String scheduleUuid;
    public String scheduleChapterId;
    public String scheduleLectureUuid;
    public String baseScheduleId;
    public String baseScheduleChapterId;
    public String baseScheduleLectureId;
    public int step;
    public int transNum;

    /**
     * ORs each flag in and keeps earlier bits: action 1 with setAction(2, 4) becomes 7; a call
     * with no arguments changes nothing.
     */
    public void setAction(int... flags) {
        for (int flag : flags) {
            action |= flag;
        }
    }

    public void clearAction() {
        action = 0;
    }

    /** Takes the given flags off again. */
    public void clearAction(int... flags) {
        // Clearing an absent bit is harmless: 7 after clearAction(2) is 5, and clearing 2 again
        // keeps 5.
        for (int flag : flags) {
            action &= ~flag;
        }
    }

    /**
     * True only when every bit of flag is set: with action 5, hasAction(1) is true but
     * hasAction(3) is false because 5 & 3 is 1; hasAction(0) is always true.
     */
    public boolean hasAction(int flag) {
        return (action & flag) == flag;
    }
}
