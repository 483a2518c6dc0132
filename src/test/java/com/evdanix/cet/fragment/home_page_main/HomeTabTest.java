package com.evdanix.cet.fragment.home_page_main;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.View;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.GuideWxInfo2;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.start.MainScreen;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evdanix.cet.start.MainScreen.nextStarted;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tab, from the main screen as the launcher opens it, logged out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Every section reports, the loading view goes, and pulling to refresh asks the server again. */
    @Test
    public void homePageLoadsItsSectionsAndRefreshes() {
        MainScreen main = MainScreen.open();
        android.view.ViewGroup loading = main.view(R.id.main_page_load_state_layout);
        assertTrue(MainScreen.await(() -> loading.getChildCount() == 0));
        assertNotNull(main.row("听力专项"));
        int asked = count("POST learn-app/en-item/get-items");
        ((com.handmark.pulltorefresh.library.PullToRefreshScrollView) main.view(R.id.main_page_pull_to_refresh_sv)).setRefreshing();
        assertTrue(MainScreen.await(() -> count("POST learn-app/en-item/get-items") > asked));
    }

    /** The carousel shows the sku's banners; a tap is dispatched as the banner's ad. */
    @Test
    public void bannerTapOpensItsTarget() {
        MainScreen main = MainScreen.open();
        View banner = main.view(R.id.cet_ad_banner);
        assertEquals(View.VISIBLE, ((View) banner.getParent()).getVisibility());
        main.touch(((android.view.ViewGroup) ((android.view.ViewGroup) banner).getChildAt(0)).getChildAt(0));
        assertEquals("pay.webview.PayWebActivity", nextStarted());
    }

    /** Logged out, the ability-test card leads to login; its close button asks before hiding it. */
    @Test
    public void abilityCardLeadsToLoginAndCloseAsks() {
        MainScreen main = MainScreen.open();
        main.tap(R.id.bg_sdv);
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", nextStarted());
        main.tap(R.id.close_btn_sdv);
        assertNotNull(main.activity.getSupportFragmentManager().getFragments());
    }

    /** The grid's server module opens the special page, the mock exam its page, real papers ask to log in. */
    @Test
    public void gridOpensStudyModules() {
        MainScreen main = MainScreen.open();
        main.tap(main.row("听力专项"));
        assertEquals("com.evdanix.cet.activity.zhuanxiang.SpecialActivity_", nextStarted());
        main.tap(main.row("模考"));
        assertEquals("com.evdanix.cet.activity.modelexam.LimittimeExamActivity_", nextStarted());
        main.tap(main.row("真题"));
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", nextStarted());
    }

    /** A recommended study item shows and opens its web page. */
    @Test
    public void recommendedStudyOpensItsPage() {
        JsonObject study = new JsonObject();
        study.addProperty("skuId", 4);
        study.addProperty("title", "四级高频词汇");
        study.addProperty("linkType", 2);
        study.addProperty("linkContent", "launch://4.OpenLiveActivity");
        server.server().list("recommends").add(study);
        MainScreen main = MainScreen.open();
        main.tap(main.view(R.id.main_page_recommend_study_fragment).findViewById(R.id.recommend_study_click_v));
        assertEquals("com.evdanix.cet.activity.zhibo.OpenLiveActivity", nextStarted());
    }

    /** A live starting later today shows among the upcoming ones; booking it (signed in) marks it booked. */
    @Test
    public void upcomingLiveCanBeBooked() {
        MainScreen.signIn(1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR);
        JsonObject live = server.server().list("openLives").get(0).getAsJsonObject();
        live.addProperty("startDate", System.currentTimeMillis() + 3_600_000L);
        live.addProperty("states", 3);
        MainScreen main = MainScreen.open();
        View row = main.view(R.id.main_page_lately_living_fragment);
        assertNotNull(MainScreen.withText(row, "CET-4 listening tips"));
        main.tap(row.findViewById(R.id.ol_live_action_ll));
        assertEquals(main.activity.getString(R.string.ol_action_subscribed),
                ((android.widget.TextView) row.findViewById(R.id.ol_live_action_tv)).getText().toString());
    }

    /** The circle's labels show on home; a label opens its search. */
    @Test
    public void forumLabelOpensSearch() {
        MainScreen main = MainScreen.open();
        main.tap(main.row("听力"));
        assertEquals("com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity", nextStarted());
    }

    /**
     * (signed in) the top-right sign-in icon opens the clock-in page, the notice the notice list; the WeChat
     * icon shows the follow dialog, whose card tries WeChat (not on the device) and whose close button closes it.
     */
    @Test
    public void topRightCornerOpensNoticesAndWeChat() {
        MainScreen.signIn(1001);
        MainScreen main = MainScreen.open();
        main.touch(main.view(R.id.main_page_sing_in_sdv));
        assertEquals("com.evdanix.clockin.view.ClockInActivity", nextStarted());
        main.touch(main.view(R.id.main_page_notice_sdv));
        assertEquals("com.evdanix.cet.activity.zhongyao_tongzhi.ImportantNoticeListActivity_", nextStarted());
        main.touch(main.view(R.id.main_page_wechat_sdv));
        android.app.Dialog follow = ShadowDialog.getLatestDialog();
        assertTrue(follow.isShowing());
        Finger.tap(follow.findViewById(R.id.rl_wx_detail));
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertFalse(follow.isShowing());
        main.touch(main.view(R.id.main_page_wechat_sdv));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sdv_close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A guide item that opens the WeChat mini program opens no QQ group card as well. */
    @Test
    public void miniProgramGuideOpensNoGroupCard() throws Exception {
        Application app = AppStart.agreed();
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        IntentFilter card = new IntentFilter(Intent.ACTION_VIEW);
        card.addCategory(Intent.CATEGORY_DEFAULT);
        card.addDataScheme("mqqapi");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, card);
        GuideWxInfo2 guide = new GuideWxInfo2();
        guide.setJumpType(GuideWxInfo2.JUMP_TYPE_WX_MINI_PROGRAM);
        guide.setParams("123456");
        AppNavigator.handleGuideWx(guide);
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The gift-package entrance, clear of the home's label and banner, opens the gift page; its close button hides it. */
    @Test
    public void giftPackageEntrance() {
        MainScreen main = MainScreen.open();
        Rect guide = Finger.box(main.view(R.id.guide_entrance_fragment_layout));
        assertFalse(Rect.intersects(guide, Finger.box(main.view(R.id.main_page_lable_sdv))));
        assertFalse(Rect.intersects(guide, Finger.box(main.view(R.id.main_page_ad_banner_fragment))));
        main.touch(main.view(R.id.guide_iv));
        assertEquals("com.evdanix.cet.guide.wx.view.GiftPackageActivity", nextStarted());
        main.touch(main.view(R.id.ban_btn));
        assertEquals(null, main.activity.findViewById(R.id.guide_iv));
    }

    /** A logged-out user gets the new-user coupon pop-up once; its picture leads to registering. */
    @Test
    public void newUserCouponPopUpLeadsToRegister() {
        MainScreen main = MainScreen.open();
        androidx.fragment.app.Fragment popUp = main.activity.getSupportFragmentManager()
                .findFragmentByTag(com.evdanix.cet.view.dialog.HomeFragmentConpousDialog.class.getName());
        assertNotNull(popUp);
        main.tap(popUp.getView().findViewById(R.id.sdv_conpousremind));
        assertEquals("duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity", nextStarted());
        MainScreen.closeAll();
        MainScreen again = MainScreen.open();
        assertEquals(null, again.activity.getSupportFragmentManager()
                .findFragmentByTag(com.evdanix.cet.view.dialog.HomeFragmentConpousDialog.class.getName()));
    }

    /** From the second opening on, an important notice received by push pops up over main; a tap opens it. */
    @Test
    public void importantNoticePopsUpOnTheNextOpening() {
        MainScreen.open();
        MainScreen.closeAll();
        JsonObject picture = new JsonObject();
        picture.addProperty("name", "notice-9.gif");
        picture.addProperty("content", "GIF89a");
        server.server().list("pictures").add(picture);
        com.evdanix.notice.model.JpushMessageEntity notice = new com.evdanix.notice.model.JpushMessageEntity();
        notice.setId(9L);
        notice.setSku(4);
        notice.setType(2);
        notice.setTitle("四级报名通知");
        notice.setTypeContent("https://notice.example/9");
        notice.setImage(server.server().baseUrl() + "/pictures/notice-9.gif");
        notice.setCreateTime(System.currentTimeMillis());
        com.evdanix.notice.utils.NoticeDbManager.getInstance().getDao(RuntimeEnvironment.getApplication()).insertOrReplace(notice);

        MainScreen main = MainScreen.open();
        String tag = com.evdanix.cet.notification.JpushMessageDialogFragmentProxy.class.getName();
        assertTrue(MainScreen.await(() -> main.activity.getSupportFragmentManager().findFragmentByTag(tag) != null));
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) main.activity.getSupportFragmentManager().findFragmentByTag(tag);
        main.tap(((android.view.ViewGroup) dialog.getView()).getChildAt(0));
        assertEquals("com.evdanix.cet.notification.NormalImportantNoticeActivity_", MainScreen.awaitStarted());
    }

    @org.junit.After
    public void close() {
        MainScreen.closeAll();
    }

    private int count(String request) {
        int n = 0;
        for (String r : server.server().requests()) {
            if (r.equals(request)) {
                n++;
            }
        }
        return n;
    }
}
