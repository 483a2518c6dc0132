package com.evdanix.cet.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.zhibo.OpenLiveActivity;
import com.evdanix.cet.flashsale.SnapUpJumper;
import com.evdanix.cet.notification.NormalImportantNoticeActivity_;
import com.evdanix.cet.vip.VipTest;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.living_export.LivingExportManager;
import com.evdanix.notice.utils.NoticeDbManager;
import com.evdanix.stubserver.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import pay.webview.PayWebActivity;

import static com.evdanix.cet.vip.VipTest.await;
import static com.evdanix.cet.vip.VipTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes and the other modules' calls into the app: each
 * arrives the way its sender delivers it (broadcast, local broadcast, module callback).
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndModuleCallbackTest {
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

    /** What JPush hands the app's receivers for a push with the given extra JSON. */
    private void push(String action, String json) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, json).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 77));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** An important notice is kept when it arrives; tapping it opens its page, which loads the notice. */
    @Test
    public void importantNoticePushIsStoredAndOpensItsPage() {
        String notice = "{\"id\":31,\"sku\":4,\"title\":\"考试延期\",\"image\":\"n.png\",\"hasContent\":1,\"type\":1,\"content\":\"\"}";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, notice);
        assertEquals("考试延期", NoticeDbManager.getInstance().getMessageById(app, 31).getTitle());
        assertFalse(NoticeDbManager.getInstance().getMessageById(app, 31).getIsShow());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, notice);
        Intent open = nextStarted();
        assertEquals(NormalImportantNoticeActivity_.class.getName(), open.getComponent().getClassName());
        assertTrue(NoticeDbManager.getInstance().getMessageById(app, 31).getIsShow());
        NormalImportantNoticeActivity_ page = Robolectric.buildActivity(NormalImportantNoticeActivity_.class, open).setup().get();
        assertEquals("考试延期", ((TextView) page.findViewById(R.id.textview_action_title)).getText().toString());
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/appJpushMessage/view/?id=31&from=app"));
    }

    /** A study-report praise push opens the main screen on the class tab. */
    @Test
    public void praisePushOpensTheClassTab() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"learn_report_praise\":1}");
        assertEquals("com.evdanix.cet.activity.main.MainActivity_", nextStarted().getComponent().getClassName());
        assertTrue(PreferenceUtils.getBoolean(app, "jumptoclass", false));
    }

    /** The notice module's local broadcast opens the stored notice by its id. */
    @Test
    public void noticeBroadcastOpensTheStoredNotice() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"id\":32,\"sku\":4,\"title\":\"报名提醒\",\"image\":\"n.png\",\"hasContent\":1,\"type\":2,\"content\":\"https://m.example.org/sign\"}");
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(NoticeDbManager.getInstance().getBroadcastAction()).putExtra("notice_id", "32"));
        Intent open = nextStarted();
        assertEquals(NormalImportantNoticeActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals("https://m.example.org/sign", open.getStringExtra("wevViewUrl"));
    }

    /** The live room asks for a login (with its place), and for consulting, which opens the service chat. */
    @Test
    public void liveRoomAsksForLoginAndConsulting() {
        LivingExportManager.sendToApp(app, new Intent("duia.living.outside.JUMP_LOGIN").putExtra("location", "r_zb"));
        Intent login = nextStarted();
        assertEquals("living", login.getStringExtra("scene"));
        assertEquals("living_r_zb", login.getStringExtra("position"));
        assertEquals("r_zb", login.getStringExtra("location"));

        ShadowLog.clear();
        LivingExportManager.sendToApp(app, new Intent("duia.living.outside.JUMP_CONSULTATION"));
        assertFalse(ShadowLog.getLogsForTag("SobotApi").isEmpty());
    }

    /** The live room's WeChat and QQ shares each say on screen, once, that sharing is not available. */
    @Test
    public void liveRoomSharesSayTheyAreNotAvailable() {
        ShadowToast.reset();
        LivingExportManager.sendToApp(app, new Intent("duia.living.outside.SHARE_WECHAT").putExtra("title", "四级直播").putExtra("url", "https://m.example.org/live"));
        assertEquals(1, ShadowToast.shownToastCount());
        LivingExportManager.sendToApp(app, new Intent("duia.living.outside.SHARE_QQ").putExtra("title", "四级直播").putExtra("url", "https://m.example.org/live"));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("暂不支持分享", ShadowToast.getTextOfLatestToast());
    }

    /** The question bank's local broadcast asks the app to open a link, which the app routes to its screen. */
    @Test
    public void questionBankNavigatesThroughTheApp() {
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(app.getPackageName() + ".qbank.action")
                .putExtra("qbank_type", 5)
                .putExtra("qbank_nav_arg1", AppNavigator.buildLaunchUrl(app, "OpenLiveActivity")));
        Intent open = nextStarted();
        ResolveInfo target = app.getPackageManager().resolveActivity(open, 0);
        assertEquals(OpenLiveActivity.class.getName(), target.activityInfo.name);
    }

    /** Snapping up a course: the sku's first goods on sale opens its detail page in the pay module. */
    @Test
    public void snapUpOpensTheGoodsOnSale() throws Exception {
        login(app, 1001, "13800000001");
        new SnapUpJumper().jumpToSnapUpGoods(app);
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent detail = nextStarted();
        assertEquals(PayWebActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").contains("501"));
        assertTrue(server.server().requests().contains("POST common/getTimestamp"));
    }
}
