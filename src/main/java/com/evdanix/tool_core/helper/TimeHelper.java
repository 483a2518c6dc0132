package com.evdanix.tool_core.helper;

/**
 * The current time corrected by the server: setServerTime records the offset between the server's
 * clock and the device's, the getters add it.
 */
public class TimeHelper {
    private static final TimeHelper INSTANCE = new TimeHelper();
    private static long offset;

    public static TimeHelper getInstance() {
        return INSTANCE;
    }

    public static void setServerTime(long serverMillis) {
        offset = serverMillis - System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }

    public static long getServerTime() {
        return getCurrentTime();
    }

    public static long getNowTime() {
        return getCurrentTime();
    }
}
