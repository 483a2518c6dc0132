package com.evdanix.mock.other;

/** Runs the tapped action once the user's share state allows it. */
public interface IsShareCallBack {
    void goOn();
}
