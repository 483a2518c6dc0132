/*
 * Holds one recent purchase: type, buyer name, commodity title, picture URL, buy time and
 * commodity id. The title and name getters return "" instead of null, so display code can use them
 * without null checks. The other getters return exactly what was stored.
 */
package com.evdanix.cet.entity;

public class RecentBuyEntity {
    private String type;
    private String username;
    private String commodityTitle;
    private String picUrl;
    private long buyTime;
    private long comId;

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
        // The fallback applies only on read. The setter stores null as given, and the field stays
        // null.
        return commodityTitle == null ? "" : commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public String getUsername() {
        // A null username is returned as "", the same rule as the commodity title.
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
