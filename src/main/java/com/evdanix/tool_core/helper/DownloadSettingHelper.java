/*
 * Stores download preferences in the private "download_setting" SharedPreferences file, opened
 * from AppContextHolder's context on every call, so any call fails if that context is null.
 * Setters write with apply. When nothing is stored, getters return mobile data off, auto download
 * off and one task at a time.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** Download settings: over mobile data, automatic downloads, and how many run at once. */
public class DownloadSettingHelper {
    static final String FILE = "download_setting";

    private static SharedPreferences sp() {
        return AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setAllowMobileNetwork(boolean allow) {
        sp().edit().putBoolean("allow_mobile", allow).apply();
    }

    public static boolean isAllowMobileNetwork() {
        return sp().getBoolean("allow_mobile", false);
    }

    public static void setAutoDownload(boolean auto) {
        sp().edit().putBoolean("auto_download", auto).apply();
    }

    public static boolean isAutoDownload() {
        return sp().getBoolean("auto_download", false);
    }

    public static void setMaxTasks(int max) {
        // Values below 1 are raised to 1, so 0 or -3 is stored as 1.
        sp().edit().putInt("max_tasks", Math.max(1, max)).apply();
    }

    public static int getMaxTasks() {
        return sp().getInt("max_tasks", 1);
    }
}
