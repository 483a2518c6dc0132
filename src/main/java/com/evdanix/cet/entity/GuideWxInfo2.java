/*
 * Holds one WeChat guide setting: a cover image, a QR code, an original id and parameters,
 * together with scene, sku, status, enable and update times, and a jump type. The constants give
 * the codes for the status and jump type fields.
 */
package com.evdanix.cet.entity;

/**
 * Description 微信引导接口2
 */
public class GuideWxInfo2 {
    private int appType;
    /**
     * The string fields start as "" instead of null, so getters return empty text until something
     * sets them, possibly to null.
     */
    private String coverImg="";
    /**
     * enableTime and updateTime are longs; nothing here compares them with a clock.
     */
    private long enableTime;
    /**
     * jumpType takes the JUMP_TYPE values: 1 for a group, 2 for a mini program.
     */
    private int jumpType;
    private String originalId="";
    private String params="";
    /**
     * qrcode is kept as a string.
     */
    private String qrcode="";
    private int scene;
    private int sku;
    /**
     * status is an int; STATE_ENABLE gives the value for "on".
     */
    private int status;
    private long updateTime;
    /**
     * windowStatus is a separate int from status and defaults to 0.
     */
    private int windowStatus;
    /*
     * 开关状态
     * */
    public static final int STATE_ENABLE=1;
    /*
     *   微信跳转状态
     * 1群，2小程序
     * */
    public static final int JUMP_TYPE_QQ_GROUP=1;
    /**
     * Despite the QQ in the previous constant's name, the note above both constants describes jump
     * type 1 as a group.
     */
    public static final int JUMP_TYPE_WX_MINI_PROGRAM=2;
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public long getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(long enableTime) {
        this.enableTime = enableTime;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getWindowStatus() {
        return windowStatus;
    }

    public void setWindowStatus(int windowStatus) {
        this.windowStatus = windowStatus;
    }
}
