/*
 * Drives the open-live screen under Robolectric against a stub server. Each test opens the real
 * activity, then polls by idling the main looper until a view with a given text appears. Views are
 * found by a depth-first text search from the decor view, and a list row is the nearest ancestor
 * that holds the action button. The booking test signs a user in under SKU 4, taps that row's
 * button and waits for an alarm aimed at the live reminder receiver. The other tests only check
 * which message the screen ends up showing.
 */
package com.evdanix.cet.activity.zhibo;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.receiver.live.SubscribeLiveAlarmRecerver;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.stubserver.StubServerRule;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The open-live screen lists the lives under its tabs; booking an upcoming one sets its start reminder. */
@RunWith(RobolectricTestRunner.class)
public class OpenLiveBookingTest {
    /**
     * A fresh stub server per test; the last test swaps one of its handlers.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Polls up to 600 times with 50 ms sleeps, about 30 seconds in all, running queued main-looper
     * work each round so posted callbacks and load results land. It returns silently on timeout,
     * so callers assert afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * title, or null when none matches; contentEquals compares characters only, so spans on the
     * text do not matter.
     */
    private static View find(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from the title's text view to the first ancestor whose subtree holds the action
     * button, which is the row the title belongs to. It returns null while the title is not on
     * screen yet.
     */
    private static View row(OpenLiveActivity screen, String title) {
        View text = find(screen.getWindow().getDecorView(), title);
        while (text != null && text.findViewById(com.evdanix.openlive.R.id.ol_live_action_ll) == null) {
            text = (View) text.getParent();
        }
        return text;
    }

    @Test
    public void bookingUpcomingLiveSetsReminder() throws InterruptedException {
        Application app = AppStart.agreed();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
        // The same id, 1001, goes into the login store and into UserHelper, so both see one
        // signed-in user.
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        UserHelper.INSTANCE.setUSERID(1001L);

        OpenLiveActivity screen = Robolectric.buildActivity(OpenLiveActivity.class).setup().get();
        // Waits for the list data to arrive and render the row before the tabs are checked.
        await(() -> row(screen, "CET-4 writing") != null);
        // The tabs' titles show dark on the white bar; the loaded list is not under the loading layer.
        SlidingTabLayout tabs = screen.findViewById(com.evdanix.openlive.R.id.ol_open_live_tab);
        // A luminance under 0.5 means each title colour is darker than mid-grey.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertTrue(Color.luminance(tabs.getTitleView(i).getCurrentTextColor()) < 0.5f);
        }
        Finger.tap(row(screen, "CET-4 writing").findViewById(com.evdanix.openlive.R.id.ol_live_action_ll));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Only PendingIntent alarms carry an operation; the match is on the receiver class named
        // in the saved intent's component.
        await(() -> shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a.operation != null
                && SubscribeLiveAlarmRecerver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())));
        // The predicate is repeated because await does not fail on timeout.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a.operation != null
                && SubscribeLiveAlarmRecerver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())));
    }

    @Test
    public void skuWithoutLivesShowsNoLive() throws InterruptedException {
        AppStart.agreed();
        // SKU 202 is expected to have no lives in the stub data, so the empty-state text should
        // show.
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(202);
        assertTrue(opensShowing("暂无直播"));
    }

    /** Opens the screen and waits until a view with the text shows; whether it shows. */
    private static boolean opensShowing(String text) throws InterruptedException {
        OpenLiveActivity screen = Robolectric.buildActivity(OpenLiveActivity.class).setup().get();
        // isShown also requires every ancestor to be visible, so text inside a hidden layer does
        // not count.
        BooleanSupplier shown = () -> {
            View view = find(screen.getWindow().getDecorView(), text);
            return view != null && view.isShown();
        };
        await(shown);
        // Evaluated once more, since await reports nothing.
        return shown.getAsBoolean();
    }

    @Test
    public void listThatFailsToLoadShowsTheLoadError() throws InterruptedException {
        AppStart.agreed();
        // The stub's handler for this path returns null, which the test expects to surface as the
        // load-error text.
        server.replace("openlive/latest", r -> null);
        assertTrue(opensShowing("加载失败，点击重试"));
    }
}
