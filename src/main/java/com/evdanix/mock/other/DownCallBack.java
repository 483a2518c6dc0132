package com.evdanix.mock.other;

/** Told when a courseware download has been queued. */
public interface DownCallBack {
    void onSuccess();
}
