/*
 * Holds two times from the server: lastTime, the latest client co-hosting time (0 in the sample),
 * and nowTime.
 */
package com.evdanix.cet.entity;

public class ECCTime {

    /**
     * lastTime : 0  最近一次的客户端连麦时间
     * nowTime : 863  takeTime
     */

    private long lastTime;
    private long nowTime;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }
}
