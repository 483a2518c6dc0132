/*
 * Records a user's count of right answers for one time string under a SKU, together with an int
 * isUpload value.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class TodayRightQuantity {
    private int userid;
    /**
     * Integer, unlike the int fields, so a missing SKU stays null instead of reading as 0;
     * unboxing it into an int throws when it is null.
     */
    private Integer skuid;
    private String time;
    private int rightNum;
    private int isUpload;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public Integer getSkuid() {
        return skuid;
    }

    public void setSkuid(Integer skuid) {
        this.skuid = skuid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
