package com.evdanix.qbank_transfer;

import android.content.Context;

import com.evdanix.frame.UserInfoFacade;

/**
 * What the app tells the question bank about its user: whether one is signed in. A report is
 * shared as an image only for a signed-in user (the image carries the user's name); otherwise the
 * report screens send the user to the login.
 */
public class QbankServerConfig {
    private static QbankServerConfig instance;

    private QbankServerConfig() {
    }

    public static synchronized QbankServerConfig getInstance(Context context) {
        if (instance == null) {
            instance = new QbankServerConfig();
        }
        return instance;
    }

    public boolean isLogin() {
        return UserInfoFacade.isLogin();
    }

    public boolean isShareImage() {
        return isLogin();
    }

    public boolean isShareImageEnabled() {
        return isLogin();
    }
}
