// Stand-in for the Alibaba feedback SDK (not served): there is no feedback service, so no message is
// ever unread and no feedback screen opens.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    private FeedbackAPI() {
    }

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void setAppExtInfo(org.json.JSONObject extInfo) {
    }

    public static void openFeedbackActivity() {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) callback.onSuccess(0);
    }
}
