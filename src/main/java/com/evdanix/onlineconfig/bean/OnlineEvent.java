package com.evdanix.onlineconfig.bean;

/** Posted when the internal-test notice is closed; isInternal delays the agent's listener. */
public class OnlineEvent {
    private final boolean internal;

    public OnlineEvent(boolean internal) {
        this.internal = internal;
    }

    public boolean isInternal() {
        return internal;
    }
}
