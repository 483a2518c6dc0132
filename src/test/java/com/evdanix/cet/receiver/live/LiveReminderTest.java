/*
 * Tests the booked-live reminder path from start to end. A live is booked for tomorrow at 19:00,
 * and the alarm whose PendingIntent targets SubscribeLiveAlarmRecerver is found and fired. The
 * test then checks that the resulting notification's text names the course, and that tapping it
 * starts LivingActivity with a bean carrying the booked live's id and title.
 */
package com.evdanix.cet.receiver.live;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.cet.notification.LiveAppointmentScheduler;
import com.evdanix.cet.start.AppStart;
import com.evdanix.living_export.APPLivingVodBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import duia.living.sdk.living.play.view.LivingActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A booked live's alarm shows a reminder at its start; tapping it opens the live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveReminderTest {
    @Test
    public void alarmShowsReminderAndTapOpensRoom() throws Exception {
        Application app = AppStart.agreed();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        new LiveAppointmentScheduler().scheduleLiveAppointment(app, day.getTimeInMillis(), "19:00", "20:00",
                "cc-7002", 7002, "CET-4 writing", 1, "Wang", "1001", "p-1");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Other alarms may be scheduled by the app's start, and alarms set with a listener have no
        // operation, so only PendingIntent alarms aimed at the reminder receiver are kept.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().stream().filter(a -> a.operation != null
                && SubscribeLiveAlarmRecerver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().get();
        day.set(Calendar.HOUR_OF_DAY, 19);
        day.set(Calendar.MINUTE, 0);
        // Comparing whole minutes drops the seconds and milliseconds Calendar.getInstance()
        // carried over; for example, 19:00:37.512 and 19:00:00.000 on the same day both divide to
        // the same minute.
        assertEquals(day.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("<CET-4 writing>直播开始啦", shadowOf(reminder).getContentText().toString());
        reminder.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The tap's start is recorded on the application's shadow; its bean must hold "cc-7002"
        // and the title passed to scheduleLiveAppointment.
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());
        APPLivingVodBean bean = (APPLivingVodBean) room.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        assertEquals("cc-7002", bean.liveId);
        assertEquals("CET-4 writing", bean.title);
    }
}
