/*
 * Holds one mission's chapter and mission ids, its ScoreTable, and two flags, lastMission and
 * isHide, through plain accessors.
 */
package com.evdanix.cet.entity;

/**
 * One mission (level) on a word chapter's map: its ids, its best score and whether it is hidden.
 */
public class MissionPack {
    private int missionId;
    private int chapterId;
    private boolean lastMission;
    /**
     * May be null, as the no-argument constructor leaves it, so readers must check it before use.
     */
    private ScoreTable score;
    private boolean isHide;

    /**
     * Leaves both ids at 0, score null and both flags false until the setters fill them.
     */
    public MissionPack() {
    }

    /**
     * Takes chapterId before missionId, the reverse of the field order, so swapped int arguments
     * still compile; isHide is not set here and stays false.
     */
    public MissionPack(int chapterId, int missionId, ScoreTable score, boolean lastMission) {
        this.chapterId = chapterId;
        this.missionId = missionId;
        this.score = score;
        this.lastMission = lastMission;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setLastMission(boolean lastMission) {
        this.lastMission = lastMission;
    }

    public int getChapterId() {
        return chapterId;
    }

    public boolean isLastMission() {
        return lastMission;
    }

    public ScoreTable getScore() {
        return score;
    }

    public void setScore(ScoreTable score) {
        this.score = score;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }
}
