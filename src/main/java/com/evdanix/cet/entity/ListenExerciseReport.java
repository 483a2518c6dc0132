/*
 * Holds a listening exercise report as plain counters and times, with no calculation between them.
 */
package com.evdanix.cet.entity;

/**
 * <关于>
 * <p>
 * <p>
 * <听力报告>
 */
public class ListenExerciseReport {

    /**
     * allTitle : 1
     * useTime : 10
     * rightNum : 10
     * rightRate : 10
     * endTime : 10
     * testCount 考试完成次数
     */

    private int allTitle;
    /**
     * useTime and endTime are longs; the header sample gives 10 for each.
     */
    private long useTime;
    private int rightNum;
    /**
     * rightRate is an int set directly; nothing derives it from rightNum and allTitle.
     */
    private int rightRate;
    private long endTime;
    /**
     * sentenceNum is not in the header list and defaults to 0.
     */
    private int sentenceNum;
    /**
     * testCount counts completed tests.
     */
    private int testCount;

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public int getSentenceNum() {
        return sentenceNum;
    }

    public void setSentenceNum(int sentenceNum) {
        this.sentenceNum = sentenceNum;
    }

    public int getAllTitle() {
        return allTitle;
    }

    public void setAllTitle(int allTitle) {
        this.allTitle = allTitle;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getRightRate() {
        return rightRate;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
