/*
 * A user's record for one mock exam, kept as plain fields with getters and setters; it is
 * Serializable like OpenMockExamBean, whose record list holds these, so the whole bean can be
 * serialized.
 */
package com.evdanix.mock.entity;

/** A user's record of one mock exam: exam state (3 = enabled), report state (2 or 4 started, 100 report ready), score and paper. */
public class ClassMockExamRecordBean implements java.io.Serializable {
    private int userPaperId;
    private int paperId;
    private int paperType;
    private int examState;
    private int reportState;
    /**
     * A double, so fractional scores keep their decimals.
     */
    private double score;

    public int getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(int userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    /**
     * Report state 100 is the value that MockPaperLauncher's answer page treats as opening the
     * report.
     */
    public int getReportState() {
        return reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
