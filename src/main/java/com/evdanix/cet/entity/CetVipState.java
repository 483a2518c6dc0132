/*
 * Holds a VIP's permanence flag, creation time, deadline and a reference time. getCurrentTime
 * substitutes the device clock whenever the stored time is not positive.
 */
package com.evdanix.cet.entity;

/**
 * Description vip状态
 */
public class CetVipState {
    /**
     * Values for neverExpires: 0 means temporary, 1 means permanent.
     */
    public static final int VIP_TYPE_TEMP = 0;//临时VIP
    public static final int VIP_TYPE_PERMANENT = 1;//永久VIP

    /**
     * 是否永久：VIP_TYPE_PERMANENT 或 VIP_TYPE_TEMP
     */
    private int neverExpires;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 截止时间
     */
    private long deadline;
    /**
     * 当前时间
     */
    private long currentTime;

    /**
     * Stores all four values as given, with no check that deadline follows createTime.
     */
    public CetVipState(int neverExpires, long createTime, long deadline, long currentTime) {
        this.neverExpires = neverExpires;
        this.createTime = createTime;
        this.deadline = deadline;
        this.currentTime = currentTime;
    }

    public CetVipState() {

    }

    public int getNeverExpires() {
        return neverExpires;
    }

    public void setNeverExpires(int neverExpires) {
        this.neverExpires = neverExpires;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    /**
     * A non-positive currentTime, including the 0 left by the no-argument constructor, yields
     * System.currentTimeMillis() on each call; a positive value is returned as stored.
     */
    public long getCurrentTime() {
        return currentTime <= 0 ? System.currentTimeMillis() : currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
