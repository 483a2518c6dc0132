package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class CommodityInfo {
    private String coverUrl;
    private int avgScore;
    private double realPrice;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }
}
