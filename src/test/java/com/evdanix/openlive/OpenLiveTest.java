/*
 * Checks the live-class flows against a stub server. LiveNavigator is checked on which screen it
 * starts and what it puts in the serialized bean for each state. LiveAppointment is checked for
 * toggling a booking and for refusing to act without a network. OpenLivePresenter is checked on
 * what it hands a fake view for each tab. setUp points both application holders at this test's
 * application before any of this code runs.
 */
package com.evdanix.openlive;

import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;


import com.evdanix.cet.util.AppContext;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.openlive.c.LiveAppointment;
import com.evdanix.openlive.c.LiveNavigator;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.openlive.view.contract.OpenLiveContract;
import com.evdanix.openlive.view.presenter.OpenLivePresenter;
import com.evdanix.stubserver.StubServerRule;
import android.os.Looper;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the lives by tab, enter a live class, its replay or its detail, and book a reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenLiveTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        AppContext.application = app;
    }

    /**
     * Fills every id field, so one object serves all routes. Only states (1 live, 2 replay, 0
     * detail, as the tests expect) and operatorCompany (1 uses the cc ids, 2 the record room and
     * liveId) vary.
     */
    private static OpenLive live(int states, int operatorCompany) {
        OpenLive live = new OpenLive();
        live.setId(7);
        live.setTitle("Listening");
        live.setStates(states);
        live.setOperatorCompany(operatorCompany);
        live.setLiveId("room-2");
        live.setCcliveId("cc-1");
        live.setRecordRoomId("rec-1");
        live.setCcPlaybackId("pb-1");
        return live;
    }

    @Test
    public void navigateOpensLiveReplayOrDetailByState() {
        LiveAppointment.setAppointmentPush(true);
        LiveNavigator.INSTANCE.navigate(live(1, 1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        APPLivingVodBean bean = (APPLivingVodBean) started.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        assertEquals("cc-1", bean.liveId);
        assertEquals(7L, bean.courseId);
        // The bean is expected to report the mask 1|64|2048 as set and 32 as not set.
        assertTrue(bean.hasAction(1 | 64 | 2048));
        assertFalse(bean.hasAction(32));

        // For operatorCompany 2 the replay bean carries the record room id as its play url and the
        // liveId as its chat id.
        LiveNavigator.INSTANCE.navigate(live(2, 2));
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());
        bean = (APPLivingVodBean) started.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        assertEquals("rec-1", bean.vodPlayUrl);
        assertEquals("room-2", bean.vodPostChatID);

        LiveNavigator.INSTANCE.navigate(live(0, 1));
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenCourseDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void subscribeBooksThenCancels() {
        OpenLive live = live(0, 1);
        // One-element arrays let the anonymous listener hand values back, because captured locals
        // must be effectively final.
        int[] code = new int[1];
        LiveAppointment.AppointmentListener listener = new LiveAppointment.AppointmentListener() {
            @Override
            public void onAppointmentChanged(int appointment) {
                code[0] = appointment;
            }
        };
        // subscribe toggles: the first call books and raises the count to 1, and the same call
        // again cancels and brings it back to 0.
        LiveAppointment.subscribe(live, listener);
        assertEquals(LiveAppointment.BOOKED, code[0]);
        assertEquals(1, live.getSubscribeNum());
        LiveAppointment.subscribe(live, listener);
        assertEquals(LiveAppointment.CANCELLED, code[0]);
        assertEquals(0, live.getSubscribeNum());
    }

    @Test
    public void subscribeWithoutNetworkChangesNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The listener overrides only
        // onNoNetwork, so the listener type leaves its other callbacks optional.
        shadowOf(cm).setActiveNetworkInfo(null);
        OpenLive live = live(0, 1);
        boolean[] noNetwork = new boolean[1];
        LiveAppointment.subscribe(live, new LiveAppointment.AppointmentListener() {
            @Override
            public void onNoNetwork() {
                noNetwork[0] = true;
            }
        });
        assertTrue(noNetwork[0]);
        assertFalse(LiveAppointment.isSubscribed(live));
    }

    /**
     * Fake view that records the list and whether loading was shown. showError throws, so any
     * error path fails the calling test.
     */
    static class Page implements OpenLiveContract.ContractView {
        List<? extends OpenLive> shown;
        boolean loading;

        @Override public void showList(List<? extends OpenLive> list) { shown = list; }
        @Override public void showLoading() { loading = true; }
        @Override public void showContent() { }
        @Override public void showError() { throw new AssertionError("error"); }
        @Override public void showEmpty() { }
        @Override public void hideEmpty() { }
    }

    /**
     * Loading must be shown synchronously on load(). The list then arrives asynchronously, so the
     * loop idles the main looper for up to 10 s, and null is returned if it never comes.
     */
    private static List<? extends OpenLive> load(int type) throws InterruptedException {
        Page page = new Page();
        new OpenLivePresenter(page, type).load();
        assertTrue(page.loading);
        long end = System.currentTimeMillis() + 10000;
        while (page.shown == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return page.shown;
    }

    @Test
    public void tabsListTheSkusLatestAndReplayedLives() throws InterruptedException {
        // With sku 4 selected, tab 1 (latest) is expected to give two lives, the first with state
        // 1. Tab 2 (replays) gives one, whose record room is rec-7003.
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
        List<? extends OpenLive> latest = load(1);
        assertEquals(2, latest.size());
        assertEquals(1, latest.get(0).getStates());
        List<? extends OpenLive> history = load(2);
        assertEquals(1, history.size());
        assertEquals("rec-7003", history.get(0).getRecordRoomId());
    }
}
