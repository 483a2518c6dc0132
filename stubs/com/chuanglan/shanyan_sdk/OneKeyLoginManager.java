// Stand-in for Shanyan (Chuanglan) one-tap sign-in (not served): no carrier sign-in here, so init and
// the phone prefetch answer "not available" (code -1); nobody is signed in.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;

public class OneKeyLoginManager {
    public static final int NOT_AVAILABLE = -1;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) listener.getInitStatus(NOT_AVAILABLE, "one-tap sign-in is not available");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) listener.getPhoneInfoStatus(NOT_AVAILABLE, "one-tap sign-in is not available");
    }
}
