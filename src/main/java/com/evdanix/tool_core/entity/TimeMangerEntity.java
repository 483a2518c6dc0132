/*
 * Plain holder of one reminder card, with getters and setters only; it does no formatting or
 * sorting itself.
 */
package com.evdanix.tool_core.entity;

/** A reminder card of the class home: what is next (course, video, exam), when, and its action text. */
public class TimeMangerEntity {
    /**
     * A String key, unlike the numeric ids of the other entities.
     */
    private String id;
    /**
     * An int code that is not checked here against any set of values.
     */
    private int type;
    private String chapterName;
    private String title;
    private String content;
    /**
     * The time in two forms: showTime is the text ready to show and realTime the numeric value;
     * nothing here keeps them in agreement.
     */
    private String showTime;
    /**
     * Text of the card's action, kept as given.
     */
    private String action;
    private long realTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }
}
