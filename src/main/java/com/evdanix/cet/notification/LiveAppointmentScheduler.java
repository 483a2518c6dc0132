/*
 * Books and cancels reminders for a live class. Both public methods merge a day given in
 * milliseconds with an "HH:mm" start string into one instant in the device's default time zone.
 * Scheduling sets an alarm at that instant and adds a calendar event that ends at the "HH:mm" end
 * time on the same day. Cancelling removes the alarm and asks the calendar helper to delete the
 * event by start, title and description. A cancel therefore needs the same courseId, because the
 * alarm intent is keyed on it, and the same course title and start values that were used when
 * scheduling.
 */
package com.evdanix.cet.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.cet.R;
import com.evdanix.cet.receiver.live.SubscribeLiveAlarmRecerver;
import com.evdanix.cet.util.AlarmUtils;
import com.evdanix.cet.util.CalendarReminderHelper;
import com.evdanix.library.duia_utils.ParamBuilder;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;

/**
 * 直播预约调度器
 */
public class LiveAppointmentScheduler {

    /**
     * @param startDateTimeInMillis 开始日期（毫秒）
     * @param startTime             开始时间 格式：00:00
     * @param endTime               结束时间 格式：00:00
     * @param afterDateString       间隔日期字符串
     * @param courseId              课程id
     * @param courseTitle           直播title
     * @param courseType            直播类型
     * @param classSubTitle         直播子标题
     * @param classImgUrl           直播图
     * @param teacherName           老师名
     */
    public void scheduleLiveAppointment(Context context, long startDateTimeInMillis, String startTime, String endTime, String afterDateString, int courseId, String courseTitle, int courseType, String classSubTitle, String classImgUrl, String teacherName) {
        Log.d("LiveMakeAnAppointment", ParamBuilder.concat("makeAnAppointmentLive()", " title = ", courseTitle, " startDate = " + startDateTimeInMillis + " startTime = " + startTime + " courseId = " + courseId));

        String title = ParamBuilder.concat(context.getString(R.string.cet_app_name), context.getString(R.string.cet_make_an_appointment_live_suffix));
        // Returns silently when the date is non-positive, at or below the fixed cutoff
        // 1544145000000L, or when startTime has no colon. startTime must be non-null.
        if (startDateTimeInMillis <= 0 || startDateTimeInMillis <= 1544145000000L || !startTime.contains(":")) {
            return;
        }
        // Only the first two parts are read, so "19:30" gives hour 19 and minute 30. A non-numeric
        // part throws NumberFormatException, which is not caught here.
        String[] timeArray = startTime.split(":");
        int hourOfDay = Integer.parseInt(timeArray[0]);
        int minute = Integer.parseInt(timeArray[1]);

        Calendar startCalendar = Calendar.getInstance();
        // Only hour and minute are replaced, so the seconds and milliseconds of the given date
        // carry over: a date at 00:00:00.000 with "19:30" gives 19:30:00.000 that day.
        startCalendar.setTimeInMillis(startDateTimeInMillis);
        startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        startCalendar.set(Calendar.MINUTE, minute);


        //添加闹铃
        PendingIntent pendingIntent = createLiveAlarmIntent(context, startTime, endTime, afterDateString, courseId, courseTitle, courseType, classSubTitle, classImgUrl, teacherName);

        // The start instant is read before the Calendar is changed below, because the same object
        // is then reused for the end.
        long startTimeInMillis = startCalendar.getTimeInMillis();
        Log.d("LiveMakeAnAppointment", "makeAnAppointmentLive() startTimeMillis = " + startTimeInMillis);
        AlarmUtils.setAlarm(context, startTimeInMillis, pendingIntent);

        int endHourOfDay;
        int endMinute;
        // A missing or colon-less end time falls back to 23:59 on the start day.
        if(TextUtils.isEmpty(endTime) || !endTime.contains(":")){
            endHourOfDay = 23;
            endMinute= 59;
        }else{
            String[] endTimeArray = endTime.split(":");
            endHourOfDay = Integer.parseInt(endTimeArray[0]);
            endMinute = Integer.parseInt(endTimeArray[1]);
        }
        // The end keeps the start's date, seconds and milliseconds. An end earlier than the start,
        // such as 23:00 to 01:00, gives an end before the start, not one on the next day.
        startCalendar.set(Calendar.HOUR_OF_DAY, endHourOfDay);
        startCalendar.set(Calendar.MINUTE, endMinute);

        long endTimeInMillis = startCalendar.getTimeInMillis();
        Log.d("LiveMakeAnAppointment", "makeAnAppointmentLive() endTimeMillis = " + endTimeInMillis);


        String description = ParamBuilder.concat("<", courseTitle, ">", context.getString(R.string.cet_make_an_appointment_live_start));

        //添加日历
        try {
            // A calendar failure is logged and swallowed, and the alarm set above stays in place.
            CalendarReminderHelper.addEvent(context, title, description, startTimeInMillis, endTimeInMillis);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LiveMakeAnAppointment", android.util.Log.getStackTraceString(e));
        }

    }

    /**
     * Rebuilds the start instant and the alarm intent exactly as scheduling does. The extras do
     * not affect PendingIntent matching, so the receiver class and courseId decide which alarm is
     * cancelled; endTime and the display fields only fill the extras.
     */
    public void cancelLiveAppointment(Context context, long startDateTimeInMillis, String startTime, String endTime, String afterDateString, int courseId, String courseTitle, int courseType, String classSubTitle, String classImgUrl, String teacherName) {
        Log.d("LiveMakeAnAppointment", ParamBuilder.concat("cancleMakeAnAppointmentLive()", " title = ", courseTitle, " startDate = " + startDateTimeInMillis + " startTime = " + startTime + " courseId = " + courseId));

        String title = ParamBuilder.concat(context.getString(R.string.cet_app_name), context.getString(R.string.cet_make_an_appointment_live_suffix));
        // Uses the same guard as scheduling, so a booking that scheduling rejected is skipped here
        // too.
        if (startDateTimeInMillis <= 0 || startDateTimeInMillis <= 1544145000000L || !startTime.contains(":")) {
            return;
        }
        String[] timeArray = startTime.split(":");
        int hourOfDay = Integer.parseInt(timeArray[0]);
        int minute = Integer.parseInt(timeArray[1]);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startDateTimeInMillis);
        startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        startCalendar.set(Calendar.MINUTE, minute);

        // Only the start is needed, because the calendar delete takes a start, a title and a
        // description but no end.
        long startTimeInMillis = startCalendar.getTimeInMillis();

        //取消闹铃
        PendingIntent pendingIntent = createLiveAlarmIntent(context, startTime, endTime, afterDateString, courseId, courseTitle, courseType, classSubTitle, classImgUrl, teacherName);
        // Building the PendingIntent with FLAG_CANCEL_CURRENT has already cancelled the old one
        // for this courseId. The new one is passed to AlarmUtils.cancelAlarm to remove the alarm.
        AlarmUtils.cancelAlarm(context, pendingIntent);

        // Built exactly as in scheduling, since it is one of the values passed to the delete.
        String description = ParamBuilder.concat("<", courseTitle, ">", context.getString(R.string.cet_make_an_appointment_live_start));

        //删除日历
        try {
            CalendarReminderHelper.deleteEvent(context, startTimeInMillis, title, description);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LiveMakeAnAppointment", android.util.Log.getStackTraceString(e));
        }
    }

    private PendingIntent createLiveAlarmIntent(Context context, String startTime, String endTime, String afterDateString, int courseId, String courseTitle, int courseType, String classSubTitle, String classImgUrl, String teacherName) {
        Intent intent = new Intent(context, SubscribeLiveAlarmRecerver.class);
        intent.setPackage(context.getPackageName());
        Bundle bundle = new SubscribeLiveAlarmRecerver.BundleBuilder().buildBundle(startTime, endTime, afterDateString, courseId, courseTitle, courseType, classSubTitle, classImgUrl, teacherName);
        intent.putExtra("subscribeLiveAlarmBundleKey", bundle);
        // courseId is the request code, so each course has one alarm intent. FLAG_CANCEL_CURRENT
        // drops the previous one together with its extras.
        return PendingIntent.getBroadcast(context, courseId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
