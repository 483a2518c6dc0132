/*
 * Gives each thread its own lazily created SimpleDateFormat for HH:mm:ss and for yyyy.MM.dd, so
 * this class never hands one formatter to two threads. Both use GMT+00:00, so
 * getTimeFormat().format(3661000) reads 01:01:01 on any device. Zone or pattern changes a caller
 * makes persist for that thread.
 */
package com.evdanix.cet.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ThreadSafeDateFormats {

    private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>();
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>();

    public static SimpleDateFormat getTimeFormat() {
        SimpleDateFormat format = timeFormat.get();
        if (format == null) {
            format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            timeFormat.set(format);
        }
        return format;
    }
    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat format = dateFormat.get();
        if (format == null) {
            format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            dateFormat.set(format);
        }
        return format;
    }
}
