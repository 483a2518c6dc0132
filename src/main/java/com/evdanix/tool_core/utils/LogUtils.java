/*
 * Thin wrappers over android.util.Log: the one-argument overloads log under the fixed tag, the
 * two-argument ones under the caller's tag.
 */
package com.evdanix.tool_core.utils;

import android.util.Log;

/** Log lines under the "tool_core" tag, or the given tag. */
public class LogUtils {
    private static final String TAG = "tool_core";

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
