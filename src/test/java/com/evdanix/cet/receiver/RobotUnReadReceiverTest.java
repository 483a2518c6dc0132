/*
 * Tests that the chat SDK's unread-count broadcast, with or without a count, is turned into one
 * notification showing the broadcast's content, and that an EventBus NoreadRobotEntity is posted
 * only when a count is given. The test object subscribes itself to the default EventBus around
 * each send and collects what it hears in events. The notification's tap intent is then broadcast,
 * and the test checks that RobotClickRecerver handles it by logging under the SobotApi tag.
 */
package com.evdanix.cet.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.evdanix.cet.entity.NoreadRobotEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import com.evdanix.cet.vip.VipTest;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The chat SDK's unread broadcast shows a notice, and tapping it asks for the chat. */
@RunWith(RobolectricTestRunner.class)
public class RobotUnReadReceiverTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<NoreadRobotEntity> events = new ArrayList<>();

    @After
    public void tearDown() {
        VipTest.endProcess();
    }

    @Subscribe
    public void onUnread(NoreadRobotEntity event) {
        events.add(event);
    }

    @Test
    public void unreadMessageShowsNoticeThatOpensTheChat() {
        // On the running app, AppOtherBusinessHelper.initSobot has registered the receiver.
        Application app = VipTest.start();
        // Registering after VipTest.start() and before the send lets onUnread hear the receiver's
        // post; unregistering in finally keeps this instance off the shared default bus even when
        // the send throws.
        EventBus.getDefault().register(this);
        try {
            app.sendBroadcast(new Intent("sobot_unreadCountBrocast")
                    .putExtra("noReadCount", 2).putExtra("content", "您有新消息"));
            // sendBroadcast only queues delivery on the main looper; idling runs the receiver
            // before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("您有新消息", shown.get(0).extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());

        // Reads the Intent wrapped by the notification's PendingIntent, so it can be checked and
        // sent by hand.
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(RobotClickRecerver.class.getName(), click.getComponent().getClassName());
        app.sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowLog.getLogsForTag("SobotApi").isEmpty());
    }

    @Test
    public void zeroUnreadStillNotifiesButPostsNoEvent() {
        Application app = VipTest.start();
        EventBus.getDefault().register(this);
        try {
            // onReceive is called directly, so it runs synchronously and needs no looper idle; the
            // intent carries no noReadCount or content extras.
            new RobotUnReadReceiver().onReceive(app, new Intent("sobot_unreadCountBrocast"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(0, events.size());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
