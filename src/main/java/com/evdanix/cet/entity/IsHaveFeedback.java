package com.evdanix.cet.entity;

/**
 * EventBus event: whether unread feedback replies exist.
 */
public class IsHaveFeedback {
    private boolean ishave;

    public boolean isIshave() {
        return ishave;
    }

    public void setIshave(boolean ishave) {
        this.ishave = ishave;
    }
}
