package com.evdanix.xn;

import android.content.Context;

/**
 * Stand-in for the login of the customer-service chat SDK, which is not part of this program: it
 * only keeps whether a chat user is logged in, so logout on the app's logout has its effect.
 */
public class XnLoginHelper {
    private static final XnLoginHelper INSTANCE = new XnLoginHelper();
    private String userId;

    public static XnLoginHelper getInstance() {
        return INSTANCE;
    }

    public void login(Context context, String userId) {
        this.userId = userId;
    }

    public void logout(Context context) {
        userId = null;
    }

    public boolean isLogin() {
        return userId != null;
    }
}
