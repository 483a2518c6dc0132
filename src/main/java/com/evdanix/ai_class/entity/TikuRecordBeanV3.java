package com.evdanix.ai_class.entity;

/**
 * One question bank paper the student has done (tiku/tikuRecord-V3). doStatus 100 is finished;
 * correct is the correct rate as a decimal string; doTitleTime is "yyyy-MM-dd HH:mm:ss";
 * reportTime (ms) is when a contest paper's score may be shown.
 */
public class TikuRecordBeanV3 {
    private int paperType;
    private String paperName;
    private String coureName;
    private String mockName;
    private int doStatus;
    private String correct;
    private String userScore;
    private long reportTime;
    private String doTitleTime;

    public int getPaperType() {
        return paperType;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getCoureName() {
        return coureName;
    }

    public String getMockName() {
        return mockName;
    }

    public int getDoStatus() {
        return doStatus;
    }

    public String getCorrect() {
        return correct;
    }

    public String getUserScore() {
        return userScore;
    }

    public long getReportTime() {
        return reportTime;
    }

    public String getDoTitleTime() {
        return doTitleTime;
    }
}
