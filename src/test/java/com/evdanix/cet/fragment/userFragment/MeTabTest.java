/*
 * Exercises the user-centre tab of the main screen against a stub server. Each test signs in a
 * seeded user (1001 without VIP, 1002 with VIP) or logs in through the real login screen, then
 * opens the last tab. It checks what the tab shows or which activity, dialog or toast a tap
 * produces. Started activities are not launched; their intents are read back from Robolectric
 * shadows, and some are then built by hand to check the page itself. State shared between screens
 * lives in MainScreen, and the After hook closes what it opened.
 */
package com.evdanix.cet.fragment.userFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.evolution.EvolutionActivity_;
import com.evdanix.cet.activity.main.MainActivity;
import com.evdanix.cet.activity.util.WebViewFormonsterActivity_;
import com.evdanix.cet.activity.usercenter.ClassActivity_;
import com.evdanix.cet.activity.usercenter.SettingActivity_;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.MainScreen;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.vip.VipTest;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import static com.evdanix.cet.start.MainScreen.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" tab, from the main screen's last tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MeTabTest {
    /**
     * JUnit builds a new rule for each test method, so records a test adds or edits belong to that
     * test's server.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void close() {
        // Runs after every test, failed ones included, so screens opened by one test are closed
        // before the next.
        MainScreen.closeAll();
    }

    /**
     * Signs the user in before opening the screen, so the tab's first load already sees that user.
     * The settle call gives the tab's own requests time to answer before any assertion.
     */
    private static MainScreen meTab(int user) {
        MainScreen.signIn(user);
        MainScreen main = MainScreen.open();
        main.tap(R.id.cet_main_tab_user_center_rb);
        main.settle(1500);
        return main;
    }

    private static String text(MainScreen main, int id) {
        return ((TextView) main.view(id)).getText().toString();
    }

    /** The VIP row's days left for 1002 (VIP until 2028-01-01) are shown. */
    private static boolean vipDaysShown(MainScreen main) {
        // Computes whole days left: the gap in milliseconds divided by 86,400,000, truncated. The
        // row may show that count or one more, so with 10.4 days left either 会员剩余10天 or 会员剩余11天
        // passes.
        long days = (1830297600000L - System.currentTimeMillis()) / 86_400_000L;
        return main.row("会员剩余" + days + "天") != null || main.row("会员剩余" + (days + 1) + "天") != null;
    }

    /** The VIP user's name, VIP days left and the study stats the server counts for the user. */
    @Test
    public void profileShowsNameVipAndStats() {
        // Seeds one study record for user 1002 with studySentenceNo 4 before the tab loads; the
        // studied count on the profile must then read 4.
        JsonObject paper = new JsonObject();
        paper.addProperty("id", 1);
        paper.addProperty("uid", "1002");
        paper.addProperty("aid", 1);
        paper.addProperty("studySentenceNo", 4);
        server.server().list("listenUserPapers").add(paper);
        MainScreen main = meTab(1002);
        assertEquals("vip-learner", text(main, R.id.user_name));
        // The VIP row fills in only after its own request answers, so it is awaited, not asserted
        // at once.
        assertTrue(MainScreen.await(() -> vipDaysShown(main)));
        assertEquals("4", text(main, R.id.tv_studynum));
        assertEquals("40", text(main, R.id.tv_hurtnum));
        assertEquals("1", text(main, R.id.tv_ranknum));
    }

    /** Tapping the avatar offers camera or gallery; a photo picked from the gallery is uploaded as the avatar. */
    @Test
    public void avatarOffersPhotoSources() throws Exception {
        // Storage is granted up front so choosing the gallery is not held up by a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainScreen main = meTab(1001);
        main.tap(R.id.sdv_user_iamge);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_selectphoto));
        // The pick intent is only recorded by the shadow, never really launched, so the test
        // answers it itself below.
        Intent pick = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A tiny temporary file is enough as the picked photo. The check is that it gets uploaded
        // and stored on user 1001's record.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(main.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload's answer arrives later, so the success toast is awaited before the server
        // record is read.
        assertTrue(MainScreen.await(() -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("avatar/1001-1.jpg", server.server().find("users", "id", "1001").get("picUrl").getAsString());
    }

    /**
     * With the online config's native choice, the evolution row opens the courses with their live and goods
     * titles; the goods card shows its cover, price and score, and a tap on it opens the goods.
     */
    @Test
    public void evolutionCoursesOpen() {
        // Edits goods 502 on the server before the tab opens, so the course page reads this cover,
        // score and price. The cover points at the server's own picture path, so image loading has
        // something to fetch.
        JsonObject goods = server.server().find("goods", "id", "502");
        goods.addProperty("coverUrl", server.server().baseUrl() + "/pictures/cover.png");
        goods.addProperty("avgScore", 4.6);
        goods.addProperty("realPrice", 19.9);
        MainScreen main = meTab(1001);
        // Setting jinhuaorweb to yes makes the evolution row open the native course page;
        // rowsOpenTheirPages leaves it unset and gets the web view. commit writes the value before
        // the tap.
        RuntimeEnvironment.getApplication().getSharedPreferences("online_config_params", 0).edit().putString("jinhuaorweb", "yes").commit();
        main.tap(R.id.rl_develop);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EvolutionActivity_.class.getName(), opened.getComponent().getClassName());
        EvolutionActivity_ courses = Robolectric.buildActivity(EvolutionActivity_.class, opened).setup().get();
        assertTrue(MainScreen.await(() -> MainScreen.withText(courses.getWindow().getDecorView(), "四级公开课") != null));
        assertNotNull(MainScreen.withText(courses.getWindow().getDecorView(), "四级全程班"));
        assertTrue(MainScreen.await(() -> MainScreen.withText(courses.getWindow().getDecorView(), "¥19.9") != null));
        assertNotNull(MainScreen.withText(courses.getWindow().getDecorView(), "4.6分"));
        assertNotNull(((com.facebook.drawee.view.SimpleDraweeView) courses.findViewById(R.id.sdv_shangpin)).getController());
        View card = MainScreen.withText(courses.getWindow().getDecorView(), "¥19.9");
        // The price is a text inside the card. Walking up the parents stops at the first ancestor
        // with a click listener, which is the card a user would tap.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("pay.webview.PayWebActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("502"));
    }

    /** The tab follows the login: signed out right after 退出 in the settings, the new user right after a login. */
    @Test
    public void meTabFollowsLogoutAndLogin() {
        MainScreen main = meTab(1002);
        assertEquals("vip-learner", text(main, R.id.user_name));
        assertTrue(MainScreen.await(() -> main.view(R.id.sdv_user_iamge_vip_sdv).isShown()));
        // Logs out from a separately built settings page, which must still update the already open
        // main screen. The confirm button lives in the dialog that the row opens.
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        settings.findViewById(R.id.rl_login).performClick();
        main.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_clearconfirm));
        assertTrue(settings.isFinishing());
        assertEquals("登录", text(main, R.id.user_name));
        assertEquals("未登录寸步难行", text(main, R.id.user_school));
        assertFalse(main.view(R.id.sdv_user_iamge_vip_sdv).isShown());

        // Logs in as 1001 through the real login screen; the tab must show the new name without
        // being reopened, and a school line for a missing school.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.login_et_phone)).setText("13800000001");
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.login_et_password)).setText("study123");
        login.findViewById(duia.duiaapp.login.R.id.login_btn_login).performClick();
        assertTrue(MainScreen.await(() -> "learner".equals(text(main, R.id.user_name))));
        assertEquals("未填写学校信息", text(main, R.id.user_school));
    }

    /**
     * Signed in as 1002 from the login screen, with nobody signed in before and after 1001's 退出, the VIP
     * row (clear of 会员介绍) and card are those of the VIP user; 1001 in between is offered VIP.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void vipRowAfterLoginScreen() {
        // Opens without MainScreen.signIn, so the first user arrives only through the login
        // screen.
        MainScreen main = MainScreen.open();
        main.tap(R.id.cet_main_tab_user_center_rb);
        logIn("13800000002", "vip456");
        assertTrue(MainScreen.await(() -> vipDaysShown(main)));
        logOut(main);
        logIn("13800000001", "study123");
        // User 1001 in between is offered VIP with its price, so 1002's VIP state did not carry
        // over through the logout.
        assertTrue(MainScreen.await(() -> main.row("开通会员 ￥299.0") != null));
        logOut(main);
        logIn("13800000002", "vip456");
        assertTrue(MainScreen.await(() -> vipDaysShown(main)));
        assertEquals("vip-learner", text(main, R.id.user_name));
        assertTrue(main.view(R.id.sdv_user_iamge_vip_sdv).isShown());
        assertEquals("VIP", text(main, R.id.sdv_user_iamge_vip_sdv));
        // At this small screen size, the VIP card's text box must not overlap the VIP tag.
        assertFalse(android.graphics.Rect.intersects(Finger.box(main.view(R.id.cet_vip_card_info_tv)), Finger.box(main.view(R.id.ll_vip_tag))));
        // Tapping the card background opens the VIP info page, and is_vip tells it the user
        // already has VIP.
        com.evdanix.cet.start.Finger.tap(main.view(R.id.cet_user_center_vip_card_bg_sdv));
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.evdanix.cet.vip.view.VipInfoActivity", vip.getComponent().getClassName());
        assertTrue(vip.getBooleanExtra("is_vip", false));
    }

    /**
     * Fills in and submits the login form without waiting; callers await the effect on the main
     * screen.
     */
    private static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.login_et_phone)).setText(phone);
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.login_et_password)).setText(password);
        login.findViewById(duia.duiaapp.login.R.id.login_btn_login).performClick();
    }

    private static void logOut(MainScreen main) {
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        settings.findViewById(R.id.rl_login).performClick();
        main.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_clearconfirm));
    }

    /** 我的班级 on the old class page brings the main screen to its class tab. */
    @Test
    public void myClassShowsTheClassTab() {
        MainScreen main = meTab(1001);
        // Builds the class page on its own, outside the main screen. Its 我的班级 button must switch
        // the already open main activity to the class tab and finish the page.
        ClassActivity_ page = Robolectric.buildActivity(ClassActivity_.class).setup().get();
        page.findViewById(R.id.tv_myclass).performClick();
        main.settle(500);
        assertTrue(page.isFinishing());
        assertTrue(((RadioButton) main.view(R.id.cet_main_tab_class_rb)).isChecked());
        assertEquals(MainActivity.TAB_CLASS, main.activity.getCurrentTab());
        // main_tab_1 is the tag of the class tab's fragment, which must be the visible one.
        assertTrue(main.activity.getSupportFragmentManager().findFragmentByTag("main_tab_1").isVisible());
    }

    /** The plan, orders, coupons, evolution, about-us and school-notice rows open their pages. */
    @Test
    public void rowsOpenTheirPages() {
        MainScreen main = meTab(1001);
        // Checks each tap right after it, against the one activity that tap starts.
        main.tap(R.id.rl_monster);
        assertEquals("com.evdanix.cet.activity.util.WebViewFormonsterActivity_", nextStarted());
        main.tap(R.id.rl_order);
        assertEquals("pay.webview.PayWebActivity", nextStarted());
        main.tap(R.id.rl_coupons);
        assertEquals("pay.webview.PayWebActivity", nextStarted());
        // Without the jinhuaorweb config, the evolution row opens the generic web view with the
        // evolution page url, not the native page of evolutionCoursesOpen.
        main.tap(R.id.rl_develop);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.evdanix.cet.view.web.WebViewActivity", web.getComponent().getClassName());
        assertEquals("https://m.learning.example/jinhua/index.html", web.getStringExtra("wevViewUrl"));
        main.tap(R.id.rl_feedback);
        assertEquals("com.evdanix.cet.activity.zhongyao_tongzhi.ImportantNoticeListActivity_", nextStarted());
        // The rating row targets this package's page in the app store, so the expected value is a
        // market link rather than a class name.
        main.tap(R.id.rl_goodprise);
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), nextStarted());
    }

    /** Whether the window, as drawn, shows something in the view's box: not one flat colour there. */
    private static boolean shows(View view) {
        Bitmap window = VipTest.drawn(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Compares every pixel in the view's box with its top-left pixel and returns at the first
        // that differs. A view of zero width or height is never scanned, so it counts as showing
        // nothing. A dark arrow on a light bar differs inside its box; a box covered by one flat
        // layer does not.
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                if (window.getPixel(x, y) != window.getPixel(at[0], at[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * At the default screen size: the study plan's page loads, and the wrong-question set of a user with
     * none shows its empty page under its own title bar; their back arrows close them.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void studyPlanAndEmptyWrongSetKeepTheirTitleBars() {
        // NATIVE graphics mode really draws, so shows can read actual pixels. The small-screen
        // qualifier is the size at which the title bars must still show.
        MainScreen main = meTab(1002);
        main.tap(R.id.rl_monster);
        WebViewFormonsterActivity_ plan = Robolectric.buildActivity(WebViewFormonsterActivity_.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The plan page must have asked its web view for an http url; its back arrow then finishes
        // it.
        assertTrue(shadowOf(plan.webView).getLastLoadedUrl().startsWith("http"));
        Finger.tap(plan.findViewById(R.id.img_action_back));
        assertTrue(plan.isFinishing());

        // User 1002 has no wrong questions here, so the set is expected to show its empty text.
        main.tap(R.id.rl_qbank_error);
        QbankWrongTopicSetActivity wrong = Robolectric.buildActivity(QbankWrongTopicSetActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(MainScreen.await(() -> MainScreen.withText(wrong.getWindow().getDecorView(), "暂无数据") != null));
        // The back arrow must actually be drawn, not lost under the empty page, before it is
        // tapped.
        assertTrue(shows(wrong.findViewById(com.evdanix.qbank.R.id.qbank_wrong_back)));
        Finger.tap(wrong.findViewById(com.evdanix.qbank.R.id.qbank_wrong_back));
        assertTrue(wrong.isFinishing());
    }

    /** Opened with a title, the plan page keeps it once its page starts loading. */
    @Test
    public void planPageKeepsTheTitleItWasOpenedWith() {
        // Opens the plan page directly through the navigator, with the title 学习计划, rather than
        // from the tab.
        AppNavigator.openMonsterWebView(AppStart.agreed(), "https://plan.example/", "学习计划", false, "");
        WebViewFormonsterActivity_ plan = Robolectric.buildActivity(WebViewFormonsterActivity_.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Calls the page-started callback by hand, as the web view would when loading begins. The
        // title must stay the one the page was opened with.
        shadowOf(plan.webView).getWebViewClient().onPageStarted(plan.webView, "https://plan.example/", null);
        assertEquals("学习计划", plan.titleView.getText().toString());
    }

    /** A signed-in user opens the offline cache once the class list is loaded. */
    @Test
    public void offlineCacheOpens() {
        MainScreen main = meTab(1002);
        // The cache page starts only after the class list answers, so the started activity is
        // awaited rather than read at once.
        main.tap(R.id.rl_cache);
        assertEquals("com.evdanix.videotransfer.VideoCacheActivity", MainScreen.awaitStarted());
    }

    /** The question-bank rows open the user's record and wrong-question set. */
    @Test
    public void questionBankRecordsOpen() {
        MainScreen main = meTab(1001);
        main.tap(R.id.rl_qbank);
        assertEquals("com.evdanix.qbank.ui.list.QbankHistoryActivity", nextStarted());
        main.tap(R.id.rl_qbank_error);
        assertEquals("com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity", nextStarted());
    }

    /** With file access granted, inviting friends opens the poster page. */
    @Test
    public void invitationOpensWithFileAccess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainScreen main = meTab(1001);
        main.tap(R.id.rl_Recommend);
        assertEquals("com.evdanix.cet.activity.InvitationActivity_", nextStarted());
    }

    /** Storage refused, the app explains why it needs it (what to switch on) instead of opening the poster page. */
    @Test
    public void refusedFileAccessIsExplained() {
        MainScreen main = meTab(1001);
        main.tap(R.id.rl_Recommend);
        // No permission is granted in this test, so nothing starts. The dialog instead carries the
        // permission text, formatted with 存储 as the name of what to switch on.
        assertEquals(null, nextStarted());
        assertNotNull(MainScreen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.activity.getString(R.string.file_permission_dialog_content, "存储")));
    }

    /** Help shows the WeChat follow dialog; the VIP tag shows the VIP introduction. */
    @Test
    public void helpAndVipIntroductionDialogs() {
        MainScreen main = meTab(1001);
        // The help row's dialog is recognised by its WeChat detail view. Tapping the VIP tag then
        // shows a dialog holding the VIP introduction text.
        main.tap(R.id.rl_ziliao);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rl_wx_detail));
        com.evdanix.cet.start.Finger.tap(main.view(R.id.ll_vip_tag));
        assertNotNull(MainScreen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.activity.getString(R.string.cet_vip_introduction)));
    }
}
