package com.evdanix.offline.frame;

/** Holds the app's OfflineCallBack for the offline-cache screens. */
public class OfflineFrameHelper {
    private static final OfflineFrameHelper INSTANCE = new OfflineFrameHelper();
    private OfflineCallBack callBack;

    public static OfflineFrameHelper getInstance() {
        return INSTANCE;
    }

    public void init(OfflineCallBack callBack) {
        this.callBack = callBack;
    }

    public OfflineCallBack getCallBack() {
        return callBack;
    }
}
