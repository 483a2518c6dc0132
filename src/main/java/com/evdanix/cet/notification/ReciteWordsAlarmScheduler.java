/*
 * Schedules a daily repeating wake-up alarm that broadcasts the ".dingShiTiXingBeiDanCiAction"
 * intent to TimingRemindRecerver at an "HH:mm" time taken from the online config key
 * "recite_words_alert_time", with 22:00 as the fallback. The last scheduled time is kept in
 * preferences under "currentReciteWordsAlertTime". A call whose time matches the stored one, made
 * while the "receive_word_notify" switch is on, does nothing. When the switch is off, the alarm is
 * cancelled instead. TimingRemindRecerver must match the same action string for the alarm to do
 * anything.
 */
package com.evdanix.cet.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.cet.receiver.TimingRemindRecerver;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;
import java.util.TimeZone;

public class ReciteWordsAlarmScheduler {

    public static void scheduleReciteWordsAlarm(Context context){
        // For app type 46 the method returns before touching any alarm, so an existing alarm is
        // neither rescheduled nor cancelled here.
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 46) {
            return;
        }
        //默认的提醒时间是晚上22：00
        String reciteWordsAlertTime = OnlineConfigManager.getInstance().getConfigValue(context, "recite_words_alert_time");
        if (TextUtils.isEmpty(reciteWordsAlertTime)) {
            reciteWordsAlertTime = "22:00";
        }
        String currentReciteWordsAlertTime = PreferenceUtils.getString(context, "currentReciteWordsAlertTime", "");
        Log.e("WordDingShiNotification", "reciteWordsAlertTime = " + reciteWordsAlertTime + ",currentReciteWordsAlertTime = " + currentReciteWordsAlertTime);
        // The early exit needs both an unchanged time and the switch on; with the switch off, an
        // unchanged time still falls through to the cancel branch below.
        if (currentReciteWordsAlertTime.equals(reciteWordsAlertTime)
                && SharedPrefUtil.getBoolean(context, "receive_word_notify", true)) {
            return;
        }
        Intent intent = new Intent(context, TimingRemindRecerver.class);
        intent.setPackage(context.getPackageName());
        intent.setAction(CommonUtils2.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiAction"));
        // This intent has the same receiver, package and action on every call, so cancel() below
        // matches an alarm set by an earlier call even though FLAG_CANCEL_CURRENT replaces the
        // PendingIntent object.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mAlarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // The time is split on the colon, so "21:30" gives hour 21 and minute 30; a part that is
        // not a number makes Integer.valueOf throw NumberFormatException.
        String[] time = reciteWordsAlertTime.split(":");
        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
        calendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time that has already passed today, or is exactly now, moves to tomorrow; at 22:05
        // with "22:00", the first trigger is 22:00 the next day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        boolean isCheck = SharedPrefUtil.getBoolean(context, "receive_word_notify", true);
        // With the reminder switched off, the alarm is cancelled and the stored time is cleared,
        // so the next call runs the comparison again.
        if (!isCheck) {
            mAlarmManager.cancel(pendingIntent);
            PreferenceUtils.setStringCommit(context, "currentReciteWordsAlertTime", "");
            return;
        }
        // A stored time means an alarm was set before, so it is cancelled before the new one is
        // registered.
        if (!TextUtils.isEmpty(currentReciteWordsAlertTime)) {
            mAlarmManager.cancel(pendingIntent);
        }
        // RTC_WAKEUP fires even when the device sleeps, and INTERVAL_DAY repeats the alarm every
        // 24 hours from the first trigger.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        // Storing the time makes the next call with the same config and the switch on return
        // early.
        PreferenceUtils.setStringCommit(context, "currentReciteWordsAlertTime", reciteWordsAlertTime);
        Log.e("WordDingShiNotification", "calendar.getTimeInMillis() = " +calendar.getTimeInMillis());
    }
}
