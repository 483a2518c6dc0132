package com.evdanix.ai_class.entity;

/**
 * The user's record of a class mock exam: paper state (3 = handed in), writing state (2 or 4 begun,
 * 100 report ready; 0 with a userPaperId is begun too), score and the mock's id.
 */
public class MockExamRecordBean {

    private int mockId;
    private int paperStatus;
    private int writeStatus;
    private double score;
    private String userPaperId;

    public int getMockId() {
        return mockId;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public int getWriteStatus() {
        return writeStatus;
    }

    public double getScore() {
        return score;
    }

    public String getUserPaperId() {
        return userPaperId;
    }
}
