package com.evdanix.clockin.utils;

import com.evdanix.tool_core.helper.TimeHelper;

/** The current time corrected by the server (see tool_core TimeHelper). */
public class TimeUtils {
    private static final TimeUtils INSTANCE = new TimeUtils();

    public static TimeUtils getInstance() {
        return INSTANCE;
    }

    public long getCurrentTimeMillis() {
        return TimeHelper.getCurrentTime();
    }
}
