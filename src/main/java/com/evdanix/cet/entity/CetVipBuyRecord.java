/*
 * Holds one VIP purchase record: buyer picture and name, commodity title, shop id and purchase
 * time, plus a reference time for comparisons. getCurrentTime falls back to the device clock when
 * no positive time was set.
 */
package com.evdanix.cet.entity;

/**
 * Description VIP购新记录信息
 */
public class CetVipBuyRecord {
    /**
     * 头像
     */
    private String picUrl;
    /**
     * 购买时间
     */
    private long buyTime;
    /**
     * 商铺id
     */
    private long comId;
    /**
     * 类型Vip
     */
    private String type;
    /**
     * 商品标题
     */
    private String commodityTitle;
    /**
     * 用户名
     */
    private String username;
    /**
     * 当前时间
     */
    private long currentTime;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A zero or negative currentTime, including an unset field, makes each call read
     * System.currentTimeMillis(), so two calls may differ. A positive value is returned unchanged:
     * set 0 and you get the clock, set 5000 and you get 5000.
     */
    public long getCurrentTime() {
        return currentTime <= 0 ? System.currentTimeMillis() : currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
