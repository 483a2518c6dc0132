package com.evdanix.ai_class.entity;

/**
 * One class-forum topic the student has seen (duiaBbs/bbsTopic/m-v-t): type 0 is a post, any other
 * a question; create_time in milliseconds.
 */
public class BbsRecordBean {
    private int type;
    private String title;
    private int viewNum;
    private long create_time;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getViewNum() {
        return viewNum;
    }

    public long getCreate_time() {
        return create_time;
    }
}
