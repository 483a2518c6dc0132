package com.evdanix.qbank.utils;

import java.util.Locale;

/** Time used, in seconds, as the share images print it: "mm:ss", or "HH:mm:ss" from an hour on. */
public class TimeFormatUtils {

    public static String formatTime(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
