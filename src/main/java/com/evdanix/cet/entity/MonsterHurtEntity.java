package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class MonsterHurtEntity {
    private int studyNum;
    private int hurtValue;
    private int rank;

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public int getHurtValue() {
        return hurtValue;
    }

    public void setHurtValue(int hurtValue) {
        this.hurtValue = hurtValue;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
