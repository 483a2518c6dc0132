package com.evdanix.textdown.download.courseware;

/**
 * Posted on the EventBus when a text download changes: eventtype 0 = currentfinishInfo finished
 * (its file is complete), 1 = progress, 2 = failed.
 */
public class ActionEventeinfo {
    public static final int FINISHED = 0;
    public static final int PROGRESS = 1;
    public static final int FAILED = 2;

    private final int eventtype;
    private final TextDownTaskInfo currentfinishInfo;

    public ActionEventeinfo(int eventtype, TextDownTaskInfo currentfinishInfo) {
        this.eventtype = eventtype;
        this.currentfinishInfo = currentfinishInfo;
    }

    public int getEventtype() {
        return eventtype;
    }

    public TextDownTaskInfo getCurrentfinishInfo() {
        return currentfinishInfo;
    }
}
