package com.evdanix.puwmanager;

/** Kinds of popups with their priority (higher shows first). */
public enum PopupType {
    IMPORTANCE_NOTIFY(100),
    NEW_USER_FULI(80),
    NORMAL(50);

    private final int priority;

    PopupType(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
