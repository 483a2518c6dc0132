package com.evdanix.cet.activity.welcome;

import com.evdanix.cet.R;
import com.evdanix.cet.application.CetUncaughtExceptionHandler;
import com.evdanix.cet.start.MainScreen;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.stubserver.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.evdanix.cet.start.MainScreen.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start-up beside the launcher: in-app links and crash capture. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void close() {
        MainScreen.closeAll();
    }

    /** Once a version has been launched, the start page the server gave last time shows; a tap opens its target. */
    @Test
    public void splashAdOpensItsTarget() {
        MainScreen.open();
        // The first launch marks the version launched; the second asks for the start page.
        for (int launch = 1; launch <= 2; launch++) {
            org.robolectric.android.controller.ActivityController<WelcomeActivity> earlier = org.robolectric.Robolectric.buildActivity(WelcomeActivity.class).setup();
            MainScreen.awaitStarted();
            earlier.pause().stop().destroy();
            while (nextStarted() != null) {
                // that launch's screens
            }
        }
        WelcomeActivity welcome = org.robolectric.Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(MainScreen.await(() -> welcome.findViewById(R.id.cet_activity_welcome_banner_sdv) != null));
        welcome.findViewById(R.id.cet_activity_welcome_banner_sdv).performClick();
        assertEquals("com.evdanix.cet.activity.zhibo.OpenLiveActivity", MainScreen.awaitStarted());
    }

    /** A launch link opens its screen; one that needs a user asks a logged-out user to log in. */
    @Test
    public void launchLinksOpenTheirScreens() {
        MainScreen main = MainScreen.open();
        AppNavigator.openUrl(main.activity, AppNavigator.buildLaunchUrl(main.activity, "OpenLiveActivity"));
        assertEquals("com.evdanix.cet.activity.zhibo.OpenLiveActivity", nextStarted());
        AppNavigator.openUrl(main.activity, AppNavigator.buildLaunchUrl(main.activity, "ListenActivity"));
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", nextStarted());
    }

    /** After start-up a crash reaches the handler that was in place before (the crash reporters). */
    @Test
    public void crashesGoOnToTheEarlierHandler() {
        List<Throwable> reported = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> reported.add(e));
        try {
            CetUncaughtExceptionHandler.register();
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, reported.size());
            assertTrue(reported.get(0) == crash);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
