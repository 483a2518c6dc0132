/*
 * Sets and cancels one-shot RTC_WAKEUP alarms for a PendingIntent. From API 23,
 * setAndAllowWhileIdle lets the alarm fire in Doze; below that, plain set is used. If AlarmManager
 * is missing, both calls do nothing.
 */
package com.evdanix.cet.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * One-shot alarms that wake the device (reminders of lives and sales).
 */
public final class AlarmUtils {

    private AlarmUtils() {
    }

    public static void setAlarm(Context context, long triggerAtMillis, PendingIntent operation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }

    public static void cancelAlarm(Context context, PendingIntent operation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel matches by PendingIntent equality, so the caller must pass one equal to the one
        // given to setAlarm.
        if (am != null) {
            am.cancel(operation);
        }
    }
}
