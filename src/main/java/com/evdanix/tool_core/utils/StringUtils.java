/*
 * Static helpers shared by modules: null-tolerant emptiness tests for text, collections and maps,
 * network and screen lookups, and a few text formats. Many methods are aliases that forward to one
 * implementation, so a change to isNotEmpty, dip2px or isNetworkAvailable reaches all their
 * aliases. Methods without a Context argument use the application from AppContextHolder.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.Collection;
import java.util.Map;

/** Emptiness checks, sizes and small text formats used across modules. */
public class StringUtils {

    public static boolean isNotEmpty(CharSequence s) {
        // TextUtils.isEmpty counts only null and length zero as empty, so whitespace-only text is
        // not empty here, unlike hasText.
        return !TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return m != null && !m.isEmpty();
    }

    public static boolean isStringNotEmpty(CharSequence s) {
        return isNotEmpty(s);
    }

    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        // trim drops leading and trailing characters up to the space code, so " \t" is blank.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        // TextUtils.equals is true for two nulls and false when just one is null.
        return TextUtils.equals(a, b);
    }

    public static boolean hasItems(Collection<?> c) {
        return isNotEmpty(c);
    }

    public static boolean hasValue(Collection<?> c) {
        return isNotEmpty(c);
    }

    public static boolean isNotEmptyList(Collection<?> c) {
        return isNotEmpty(c);
    }

    public static boolean isListNotEmpty(Collection<?> c) {
        return isNotEmpty(c);
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        // Same availability check as isNetworkAvailable, not a separate connection test.
        return NetworkUtils2.isNetworkAvailable();
    }

    public static int dip2px(float dp) {
        // Needs an application in AppContextHolder; before one is set, ScreenUtils2 receives null.
        return ScreenUtils2.dpToPx(AppContextHolder.getContext(), dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dp(float dp) {
        return dip2px(dp);
    }

    public static int getScreenHeight() {
        return ScreenUtils2.getScreenHeight(AppContextHolder.getContext());
    }

    public static int getScreenWidth() {
        return ScreenUtils2.getScreenWidth(AppContextHolder.getContext());
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils2.getStatusBarHeight(context);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContextHolder.getContext(), colorRes);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // A failed package lookup yields an empty name instead of an exception.
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A download address with its spaces encoded. */
    public static String formatUrl(String url) {
        // Only spaces are encoded, after trimming: " a b.pdf " becomes "a%20b.pdf"; other
        // characters pass unchanged.
        return url == null ? null : url.trim().replace(" ", "%20");
    }

    /** 13812345678 → 138****5678; other lengths are returned as given. */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            // Null becomes an empty string, so the result can be shown directly.
            return mobile == null ? "" : mobile;
        }
        // substring(7) keeps characters 7 to 10, the last four of the eleven digits.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
