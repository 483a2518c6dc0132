package com.evdanix.cet6.util;

import android.app.Activity;
import android.content.Context;

import com.evdanix.cet.fragment.forum.domain.ForumConstants;
import com.evdanix.cet.util.AppNavigator;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/** The web and login entries of the old CET home page, on the app's navigator. */
public class WebUtil {

    private WebUtil() {
    }

    /** Opens the "evolution" live classes (the open live list). */
    public static void openJinhua(Context context) {
        AppNavigator.openOpenLive(context);
    }

    /** Opens a web page with its title; a shared page shares the content text. */
    public static void openWeb(Context context, String url, String title, boolean share, String msg, String content) {
        AppNavigator.openWebView(context, url, title, share, content == null ? msg : content, ForumConstants.DEFAULT_FROM_TYPE);
    }

    public static void openUrl(Activity activity, String url, String title, boolean share, String msg) {
        AppNavigator.openWebView(activity, url, title, share, msg, ForumConstants.DEFAULT_FROM_TYPE);
    }

    /** Whether a user is logged in; if not, the login screen opens. */
    public static boolean checkLogin(Activity activity, boolean fromWeb) {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            return true;
        }
        AppNavigator.startLogin(activity, "", "");
        return false;
    }
}
