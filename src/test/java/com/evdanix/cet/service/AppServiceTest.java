package com.evdanix.cet.service;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.usercenter.ClassActivity_;
import com.evdanix.cet.activity.usercenter.OffLineActivity_;
import com.evdanix.cet.activity.welcome.WelcomeActivity;
import com.evdanix.cet.activity.zhibo.OpenLiveActivity;
import com.evdanix.cet.application.CetUncaughtExceptionHandler;
import com.evdanix.cet.listening.index.ListenIndexActivity;
import com.evdanix.cet.service.sync.UserXingWeiManager;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.vip.VipTest;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.logupload.LogUploader;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evdanix.videotransfer.VideoCacheActivity;
import com.blankj.utilcode.util.SPUtils;
import com.example.welcome_banner.BannerCache;
import com.example.welcome_banner.WelcomeBanner;
import com.example.welcome_banner.WelcomeBannerEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

import static com.evdanix.cet.vip.VipTest.await;
import static com.evdanix.cet.vip.VipTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's entry points and background helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Application app;

    @After
    public void tearDown() {
        VipTest.endProcess();
    }

    @Before
    public void setUp() {
        app = VipTest.start();
    }

    private String resolved(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /** A tap on the splash ad (type 1, open lives) goes to the main screen, then to the lives page, and the splash closes. */
    @Test
    public void splashAdTapOpensItsTarget() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        WelcomeBannerEvent tap = new WelcomeBannerEvent();
        tap.setType(1);
        EventBus.getDefault().post(tap);
        // The newest start comes first: the lives page over the main screen.
        assertEquals(OpenLiveActivity.class.getName(), resolved(shadowOf(welcome).getNextStartedActivity()));
        assertEquals(MainActivity_.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** A tap on a splash ad for a topic (type 2) that names no topic goes to the main screen only, and the splash closes. */
    @Test
    public void splashAdWithoutATopicOpensTheMainScreen() throws Exception {
        // The server's start page, cached by an earlier launch of this version; the day's permission prompt was shown.
        com.google.gson.JsonObject page = server.server().list("startPages").get(0).getAsJsonObject();
        page.addProperty("clickType", 2);
        page.addProperty("toValue", "abc");
        BannerCache.saveCache(new com.google.gson.Gson().fromJson(page, WelcomeBanner.class), app);
        PreferenceUtils.setBooleanCommit(app, AppUtils.getVersionName(app), true);
        SPUtils.getInstance().put("LAUNCH_REQ_TIME", System.currentTimeMillis());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(await(() -> welcome.findViewById(R.id.cet_activity_welcome_banner_sdv) != null));
        welcome.findViewById(R.id.cet_activity_welcome_banner_sdv).performClick();
        assertEquals(MainActivity_.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
    }

    /** An in-app link to the listening page asks a logged-out user to log in, and opens the page once logged in. */
    @Test
    public void listeningLinkNeedsLogin() {
        Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String link = AppNavigator.buildLaunchUrl(app, "ListenActivity");
        AppNavigator.openUrl(from, link);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", login.getComponent().getClassName());

        login(app, 1001, "13800000001");
        AppNavigator.openUrl(from, link);
        assertEquals(ListenIndexActivity.class.getName(), resolved(shadowOf(from).getNextStartedActivity()));
    }

    /** The start puts the app's crash handler in place; a crash other than the finalizer timeout goes on to the handler before it. */
    @Test
    public void crashesGoOnToTheEarlierHandler() {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CetUncaughtExceptionHandler);
        List<Throwable> reported = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> reported.add(e));
            CetUncaughtExceptionHandler.register();
            IllegalStateException crash = new IllegalStateException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, reported.size());
            assertEquals(crash, reported.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    /** Without storage, the feedback first explains the permission instead of going on; "去设置" closes the notice. */
    @Test
    public void missingStorageIsExplained() {
        Activity top = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppNavigator.requestFeedback(top);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.file_permission_dialog_content, "存储"),
                ((TextView) dialog.findViewById(R.id.pop_content_tv)).getText().toString());
        dialog.findViewById(R.id.pop_confirm_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The NPS survey's "feedback" asks for storage, then packs the app's logs for the feedback. */
    @Test
    public void npsFeedbackPacksTheLogs() throws Exception {
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File logs = new File(app.getFilesDir(), "bokecc_log");
        logs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(logs, "play.log"))) {
            out.write("played".getBytes());
        }
        app.sendBroadcast(new Intent(app.getPackageName() + ".npsFeedbackShare").setPackage(app.getPackageName())
                .putExtra("nps_castType", "nps_feedback"));
        File cache = LogUploader.getInstance().getCacheDir();
        assertTrue(await(() -> cache.list((dir, name) -> name.startsWith("logs_") && name.endsWith(".zip")).length == 1));
    }

    /** The NPS survey's "share" ends: the share stand-in refuses (a toast says so), and the rating screen is told to close. */
    @Test
    public void npsShareEndsTheRatingScreen() throws Exception {
        RatingScreen ratingScreen = new RatingScreen();
        EventBus.getDefault().register(ratingScreen);
        app.sendBroadcast(new Intent(app.getPackageName() + ".npsFeedbackShare").setPackage(app.getPackageName())
                .putExtra("nps_castType", ".npsFeedbackShare"));
        assertTrue(await(() -> ratingScreen.closed == 1));
        assertTrue(ShadowToast.showedToast("暂不支持分享"));
        EventBus.getDefault().unregister(ratingScreen);
    }

    /** Stands for the NPS rating screen, which is not part of the program: it hears the close event. */
    public static class RatingScreen {
        int closed;

        @org.greenrobot.eventbus.Subscribe
        public void onClose(com.evdanix.nps_sdk.bean.CloseNpsGiveMarkActivityEvent event) {
            closed++;
        }
    }

    /** After a login the day's study data (here a purchase) is sent to the server, and the "needs sync" mark is cleared. */
    @Test
    public void loginSyncsTheDaysStudyData() throws Exception {
        // Today's study: a course bought (the pay module's answer), which marks the data for syncing.
        PayCreater.getInstance().callBack.paySuccess("P100001");
        assertTrue(UserXingWeiManager.getInstance().needSync(app));
        login(app, 1001, "13800000001");
        assertTrue(await(() -> server.server().requests().contains("POST learn-app/learn-step/sys")));
        assertTrue(await(() -> !UserXingWeiManager.getInstance().needSync(app)));
        // The server holds the uploaded records, now under the signed-in user.
        com.google.gson.JsonObject synced = server.server().list("studySyncs").get(0).getAsJsonObject();
        assertEquals(1001, synced.get("userId").getAsInt());
        assertTrue(synced.get("hurtValue").getAsInt() > 0);
    }

    /** The old "my classes" page sends a logged-out user to login and a logged-in one to the book orders. */
    @Test
    public void oldClassPageOpensBookOrders() {
        ClassActivity_ page = Robolectric.buildActivity(ClassActivity_.class).setup().get();
        page.findViewById(R.id.tv_myorder).performClick();
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        login(app, 1001, "13800000001");
        page.findViewById(R.id.tv_myorder).performClick();
        Intent orders = shadowOf(page).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("46", orders.getStringExtra("urlType"));
    }

    /** The old offline page is titled and opens the video cache. */
    @Test
    public void oldOfflinePageOpensTheVideoCache() {
        OffLineActivity_ page = Robolectric.buildActivity(OffLineActivity_.class).setup().get();
        assertEquals("离线下载", ((TextView) page.findViewById(R.id.textview_action_title)).getText().toString());
        page.findViewById(R.id.tv_offlienvedio).performClick();
        assertEquals(VideoCacheActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An image given as a link or a resource id gets a loading controller; another kind of
     * value leaves the view as it was. (Prefetching needs Fresco's native buffers, which the host has not.)
     */
    @Test
    public void imagesLoadFromLinksAndResources() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SimpleDraweeView fromLink = new SimpleDraweeView(activity);
        FrescoImageUtils.setImageSource(fromLink, "https://img.example.org/a.png");
        assertTrue(fromLink.hasController());
        SimpleDraweeView fromResource = new SimpleDraweeView(activity);
        FrescoImageUtils.setImageSource(fromResource, R.drawable.v3_0_ic_share_launcher);
        assertTrue(fromResource.hasController());
        SimpleDraweeView other = new SimpleDraweeView(activity);
        FrescoImageUtils.setImageSource(other, 2.5);
        assertFalse(other.hasController());
    }
}
