package com.evdanix.tool_core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date and time formats of the class screens (device time zone). */
public class DateUtils {

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String formatDate(long millis) {
        return formatDate(millis, "yyyy-MM-dd");
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatTime(long millis) {
        return formatDate(millis, "yyyy-MM-dd HH:mm");
    }

    /** HH:mm */
    public static String formatHm(long millis) {
        return formatDate(millis, "HH:mm");
    }

    /** MM-dd HH:mm */
    public static String formatShortTime(long millis) {
        return formatDate(millis, "MM-dd HH:mm");
    }

    /** Seconds as mm:ss, or HH:mm:ss from one hour on. */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** Millis of a text in the given pattern; 0 when it does not parse. */
    public static long parseTime(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd" and "HH:mm" (or "HH:mm:ss") to millis. */
    public static long parseDateTime(String date, String time) {
        if (time != null && time.length() > 5) {
            return parseTime(date + " " + time, "yyyy-MM-dd HH:mm:ss");
        }
        return parseTime(date + " " + time, "yyyy-MM-dd HH:mm");
    }

    /** The day of dateMillis at the clock time "HH:mm". */
    public static long combineDateTime(long dateMillis, String time) {
        return parseDateTime(formatDate(dateMillis), time);
    }

    public static long getDateTime(long dateMillis, String time) {
        return combineDateTime(dateMillis, time);
    }
}
