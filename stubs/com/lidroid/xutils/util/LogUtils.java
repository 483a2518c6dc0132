// Stand-in for xUtils 2 LogUtils (not served): logs to android.util.Log under the calling class's
// name, each level switched by its allow flag.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    private LogUtils() {
    }

    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : "LogUtils";
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void e(String content) {
        if (allowE) Log.e(tag(), String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        if (allowE) Log.e(tag(), String.valueOf(content), tr);
    }
}
