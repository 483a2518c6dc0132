/*
 * Serializable holder for one commodity line: order id, commodity id, count, name, two long
 * prices, cover URL, type and id. One constructor takes no arguments and leaves every field at its
 * default, to be filled through setters. The other assigns all nine fields in parameter order. No
 * method validates or converts a value.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;

public class PodList implements Serializable {

    private   int orderId;
    private  int comId;
    private   int comNum;
    private  String comName;
    /**
     * Prices are kept as long with no unit or scale applied here, and no relation between cost and
     * real price is enforced.
     */
    private   long comCostPrice;
    private   long comRealPrice;
    private  String comCoverUrl;
    private   int comType;
    private  int id;

    /**
     * The log text starts with "CetPodList", not the class name, so a log search must use that
     * label.
     */
    @Override
    public String toString() {
        return "CetPodList{" +
                "orderId=" + orderId +
                ", comId=" + comId +
                ", comNum=" + comNum +
                ", comName='" + comName + '\'' +
                ", comCostPrice=" + comCostPrice +
                ", comRealPrice=" + comRealPrice +
                ", comCoverUrl='" + comCoverUrl + '\'' +
                ", comType=" + comType +
                ", id=" + id +
                '}';
    }

    public PodList() {

    }

    /**
     * orderId, comId and comNum are adjacent ints, and the two prices are adjacent longs. Swapped
     * arguments still compile and silently store values in the wrong fields.
     */
    public PodList(int orderId, int comId, int comNum, String comName, long comCostPrice, long comRealPrice, String comCoverUrl, int comType, int id) {
        this.orderId = orderId;
        this.comId = comId;
        this.comNum = comNum;
        this.comName = comName;
        this.comCostPrice = comCostPrice;
        this.comRealPrice = comRealPrice;
        this.comCoverUrl = comCoverUrl;
        this.comType = comType;
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComNum() {
        return comNum;
    }

    public void setComNum(int comNum) {
        this.comNum = comNum;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public long getComCostPrice() {
        return comCostPrice;
    }

    public void setComCostPrice(long comCostPrice) {
        this.comCostPrice = comCostPrice;
    }

    public long getComRealPrice() {
        return comRealPrice;
    }

    public void setComRealPrice(long comRealPrice) {
        this.comRealPrice = comRealPrice;
    }

    public String getComCoverUrl() {
        return comCoverUrl;
    }

    public void setComCoverUrl(String comCoverUrl) {
        this.comCoverUrl = comCoverUrl;
    }

    public int getComType() {
        return comType;
    }

    public void setComType(int comType) {
        this.comType = comType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
