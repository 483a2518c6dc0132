package com.evdanix.cet.entity.forum;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class CommenditySnapUpInfo {
    private int buyNum;
    private int limit;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
