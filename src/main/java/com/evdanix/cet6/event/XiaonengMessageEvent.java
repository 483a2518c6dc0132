package com.evdanix.cet6.event;

/** Posted on the event bus with the number of unread customer-service messages. */
public class XiaonengMessageEvent {

    private final int count;

    public XiaonengMessageEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
