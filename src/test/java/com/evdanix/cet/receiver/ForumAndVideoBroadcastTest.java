/*
 * Sends login-related broadcasts as the forum module and the video module would, then reads which
 * activity the app started. The nextStarted helper idles the main looper so receivers run before
 * the started-activity queue is read.
 */
package com.evdanix.cet.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.duiba.luntan.BroadcastSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum's and the video module's broadcasts reach the receivers the
 * manifest registers, which open the login screen with the scene and position the sender gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumAndVideoBroadcastTest {

    /**
     * getNextStartedActivity removes what it returns, so each call sees only activities started
     * since the previous call; null means none.
     */
    private Intent nextStarted(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void forumLoginRequestOpensLoginWithItsPosition() {
        Application app = RuntimeEnvironment.getApplication();
        new BroadcastSender().sendShowLoginDialog(app, "r_topic");
        Intent login = nextStarted(app);
        assertNotNull(login);
        assertEquals("bbs_index", login.getStringExtra("scene"));
        assertEquals("r_topic", login.getStringExtra("position"));
    }

    @Test
    public void videoMenuOneOpensLoginAndOtherActionsAreIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // The action is built from the package name and the intent is pinned to this package; the
        // extra key is used exactly as spelled here.
        app.sendBroadcast(new Intent(app.getPackageName() + ".videoReceiver.action")
                .setPackage(app.getPackageName()).putExtra("broadcastMeun", 1));
        Intent login = nextStarted(app);
        assertNotNull(login);
        assertEquals("video_index", login.getStringExtra("scene"));
        assertEquals("r_video", login.getStringExtra("position"));

        // A broadcast without the menu extra opens nothing.
        app.sendBroadcast(new Intent(app.getPackageName() + ".videoReceiver.action").setPackage(app.getPackageName()));
        // The login start from the first broadcast was already consumed by the previous call, so
        // null here means the second broadcast started nothing.
        assertNull(nextStarted(app));
    }
}
