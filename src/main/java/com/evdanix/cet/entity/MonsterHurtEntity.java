package com.evdanix.cet.entity;

/**
 * Study stats of the Me tab: days studied, "hurt" dealt and rank.
 */
public class MonsterHurtEntity {
    private int studyNum;
    private long hurtValue;
    private long rank;

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public long getHurtValue() {
        return hurtValue;
    }

    public void setHurtValue(long hurtValue) {
        this.hurtValue = hurtValue;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }
}
