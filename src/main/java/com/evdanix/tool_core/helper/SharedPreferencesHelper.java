/*
 * Keeps four login strings in the private "tool_core_prefs" file, opened from AppContextHolder's
 * context on each call. Getters return an empty string for a key that was never stored, and
 * setters store with apply.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** Login-related values kept between starts: session id, source-tracking params, WeChat id, open id. */
public class SharedPreferencesHelper {
    static final String FILE = "tool_core_prefs";

    private static SharedPreferences sp() {
        return AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getSid() {
        return sp().getString("sid", "");
    }

    public static void setSid(String sid) {
        // Android's putString with null removes the key, so setSid(null) makes getSid return an
        // empty string; the same holds for the other setters.
        sp().edit().putString("sid", sid).apply();
    }

    public static String getTongjiParams() {
        return sp().getString("tongji_params", "");
    }

    public static void setTongjiParams(String json) {
        sp().edit().putString("tongji_params", json).apply();
    }

    public static String getWechatId() {
        return sp().getString("wechat_id", "");
    }

    public static void setWechatId(String id) {
        sp().edit().putString("wechat_id", id).apply();
    }

    public static String getOpenId() {
        return sp().getString("open_id", "");
    }

    public static void saveOpenId(String openId) {
        sp().edit().putString("open_id", openId).apply();
    }
}
