/*
 * A plain bean for the start-page ad, mapped by the xUtils DbUtils annotations to the table
 * welcome_banner; it holds only fields with getters and setters, and the cache and helper code
 * read and fill it.
 */
package com.example.welcome_banner;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The start-page ad: picture, what a tap opens (clickType, toValue) and when it shows.
 */
@Table(name = "welcome_banner")
public class WelcomeBanner {
    @Id
    private int id;
    /**
     * Read together with toValue to decide what a tap on the ad opens.
     */
    private int clickType;
    private String toValue;
    private String logoImg;
    /**
     * Start and end of the window in which the ad may show, as the server sends them.
     */
    private long beginTime;
    private long endTime;
    private String originalId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getClickType() { return clickType; }
    public void setClickType(int clickType) { this.clickType = clickType; }
    public String getToValue() { return toValue; }
    public void setToValue(String toValue) { this.toValue = toValue; }
    public String getLogoImg() { return logoImg; }
    public void setLogoImg(String logoImg) { this.logoImg = logoImg; }
    public long getBeginTime() { return beginTime; }
    public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getOriginalId() { return originalId; }
    public void setOriginalId(String originalId) { this.originalId = originalId; }
}
