/*
 * Holds one entry of an oral list as plain get/set pairs: an id, theme image, title, English text,
 * two int values and a nested OralListFirstoneInfo; no method derives or checks anything.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class OralListInfo {
    private int id;
    private String themeImg;
    private String title;
    /**
     * Read back exactly as stored and 0 when never set; no range is enforced here.
     */
    private int hasLog;
    private String english;
    private int testNum;
    /**
     * Null until set; when present it carries only a picture address and a username.
     */
    private OralListFirstoneInfo first;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThemeImg() {
        return themeImg;
    }

    public void setThemeImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHasLog() {
        return hasLog;
    }

    public void setHasLog(int hasLog) {
        this.hasLog = hasLog;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public int getTestNum() {
        return testNum;
    }

    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }

    public OralListFirstoneInfo getFirst() {
        return first;
    }

    public void setFirst(OralListFirstoneInfo first) {
        this.first = first;
    }
}
