/*
 * Checks goods-purchase reminders scheduled through GoodsAppointmentScheduler, with
 * VipTest.start() run before and VipTest.endProcess() after each test. The goodsAlarm helper
 * searches every alarm the shadow AlarmManager holds for the one whose saved intent names the
 * goods receiver class. One test schedules a start time and fires that alarm's intent by hand. The
 * other passes an earlier start time and expects no such alarm.
 */
package com.evdanix.cet.notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.evdanix.cet.vip.VipTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A goods reminder: the alarm is set for the start time and, when it fires, the app's receiver shows the notice. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAppointmentSchedulerTest {

    @Before
    public void setUp() {
        VipTest.start();
    }

    @After
    public void tearDown() {
        VipTest.endProcess();
    }

    /** The app's other alarms (the words reminder) aside, the one that fires the goods reminder. */
    private static ShadowAlarmManager.ScheduledAlarm goodsAlarm(Application app) {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Other alarms may be scheduled too, so each is matched by the explicit component of its
        // PendingIntent's saved intent; intents with no component are skipped, which also avoids a
        // null dereference.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.getComponent() != null && fired.getComponent().getClassName().equals(
                    com.evdanix.cet.receiver.goods.SubscribeGoodsBuyingAlarmRecerver.class.getName())) {
                return alarm;
            }
        }
        // Null when no goods alarm exists, which the cutoff test asserts.
        return null;
    }

    @Test
    public void firedAlarmShowsTheGoodsReminder() {
        Application app = RuntimeEnvironment.getApplication();
        long start = 1900000000000L;
        new GoodsAppointmentScheduler().scheduleGoodsAppointment(app, "Words Pack", start, start + 1000, 42, "goods", "1");

        ShadowAlarmManager.ScheduledAlarm alarm = goodsAlarm(app);
        assertEquals(start, alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The shadow never fires alarms itself, so the saved intent is broadcast directly and the
        // main looper is idled to run the receiver.
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // The notice text wraps the goods name in angle brackets before the fixed suffix.
        assertEquals("<Words Pack>开抢啦", shown.get(0).extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
    }

    @Test
    public void startTimeAtOrBeforeTheCutoffSetsNoAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        new GoodsAppointmentScheduler().scheduleGoodsAppointment(app, "Old", 1544145000000L, 0, 7, "goods", "1");
        assertNull(goodsAlarm(app));
    }
}
