/*
 * Taps home-carousel banners and other links and checks which screen opens and what its WebView
 * loads. setUp starts the app with no user signed in through VipTest.start and uses a bare
 * AppCompatActivity as the home screen; tearDown drops the process-long singletons through
 * VipTest.endProcess. tapBanner builds a CetBanner with id 9, sends it through
 * AppNavigator.dispatchAction and returns the next started intent. That intent is taken from the
 * home activity first, then from the Application, or is null when nothing started. Each test
 * builds the started screen from that intent and reads the URL its WebView last loaded.
 */
package com.evdanix.cet.view.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.banner.BannerWebviewActivity_;
import com.evdanix.cet.activity.banner.SmallProgramWebViewActivity;
import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.vip.VipTest;
import com.evdanix.library.share.selfshare.SelfShare;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.ad.click.CetBannerAdBean;
import com.evdanix.stubserver.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.evdanix.cet.vip.VipTest.await;
import static com.evdanix.cet.vip.VipTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and ads: a home banner's type picks the page it opens. */
@RunWith(RobolectricTestRunner.class)
public class WebAndAdTest {
    /**
     * A fresh server per test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();
    private Application app;
    private Activity home;

    /**
     * Runs after each test so the next test's Application builds its own singletons.
     */
    @After
    public void tearDown() {
        VipTest.endProcess();
    }

    @Before
    public void setUp() {
        // No user is signed in, so login-gated banners start nothing until login() is called.
        app = VipTest.start();
        home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Taps a home-carousel banner the way the home page does. */
    private Intent tapBanner(int type, String content, String param) {
        CetBanner banner = new CetBanner();
        banner.setId(9);
        banner.setType(type);
        banner.setTypeContent(content);
        banner.setContentParam(param);
        // Same scene and position strings as the home page passes, so the AdInfo carries them as
        // title and subtitle.
        AppNavigator.dispatchAction(home, new CetBannerAdBean(banner, "homePage", "r_syggzc_goodsregister"));
        Intent next = shadowOf(home).getNextStartedActivity();
        // Some starts go through the Application's context rather than the activity's, so both
        // shadows are checked in that order.
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    /**
     * Robolectric's WebView loads no page; it only records the last URL it was asked to load.
     */
    private static String loaded(Activity page, int webViewId) {
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** A type-6 banner opens its page in the app's web screen, which loads it; its back arrow closes it. */
    @Test
    public void webBannerOpensTheWebPage() {
        Intent intent = tapBanner(6, "https://m.example.org/plan", "");
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://m.example.org/plan", loaded(page, R.id.cet_activity_webview_util_wv));
        // The right action-bar text must be the share label.
        assertEquals(page.getString(R.string.cet_share_text), ((TextView) page.findViewById(R.id.cet_action_bar_right_tv)).getText().toString());
        Finger.tap(page.findViewById(R.id.img_action_back));
        assertTrue(page.isFinishing());
    }

    /**
     * A campaign banner needs a login; signed in, its page gets the user id and offers sharing,
     * whose panel's 微信好友 says once that sharing is not available.
     */
    @Test
    public void campaignBannerNeedsLoginAndCarriesTheUser() throws Exception {
        // Without a login the campaign banner starts no screen on either context.
        assertNull(tapBanner(10, "https://m.example.org/act", ""));

        // User 1001 is signed in; login() also clears the screens the login itself started.
        login(app, 1001, "13800000001");
        Intent intent = tapBanner(10, "https://m.example.org/act", "");
        assertEquals(BannerActivityWebViewActivity.class.getName(), intent.getComponent().getClassName());
        BannerActivityWebViewActivity page = Robolectric.buildActivity(BannerActivityWebViewActivity.class, intent).setup().get();
        // The signed-in user's id is appended to the campaign URL as a userId query.
        assertEquals("https://m.example.org/act?userId=1001", loaded(page, R.id.cet_activity_webview_util_wv));
        // The share button shows only after asynchronous work, so the test polls for it.
        assertTrue(await(() -> page.findViewById(R.id.text_action2_rigjht_layout).isShown()));

        WebView web = page.findViewById(R.id.cet_activity_webview_util_wv);
        // The page-finished callback is called by hand because no page really loads, so sharing is
        // tapped only once the page counts as loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded(page, R.id.cet_activity_webview_util_wv));
        Finger.tap(page.findViewById(R.id.text_action2_rigjht_layout));
        // The share panel is started through the Application, so its intent is read there.
        SelfShare panel = Robolectric.buildActivity(SelfShare.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Reaches the second child of the panel's first inner layout; any change to that view tree
        // breaks this cast.
        TextView wechat = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertEquals("微信好友", wechat.getText().toString());
        // Clearing earlier toasts means the count below counts only the toast from the
        // WeChat-friends click.
        ShadowToast.reset();
        wechat.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("暂不支持分享", ShadowToast.getTextOfLatestToast());
    }

    /** A mini-program ad opens the app's bridge page with the program's id; WeChat itself is not on the device. */
    @Test
    public void miniProgramAdOpensTheBridgePage() {
        Intent intent = tapBanner(14, "", "pages/index");
        assertEquals(SmallProgramWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pages/index", intent.getStringExtra("WX_SMALL_PROGRAM_PATH"));
        SmallProgramWebViewActivity page = Robolectric.buildActivity(SmallProgramWebViewActivity.class, intent).setup().get();
        // The loaded URL is the failure message; the suffix carries the banner's id 9 and type 14.
        assertTrue(loaded(page, R.id.web_view), loaded(page, R.id.web_view).endsWith("?id=9&type=14&os=2"));

        // A type-7 banner needs WeChat, which is not installed under the test, so it only shows a
        // toast.
        tapBanner(7, "pages/index", "");
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** A forum page opens in the banner web screen, which loads it. */
    @Test
    public void forumPageOpensInTheBannerWebScreen() {
        // Called directly, not through a banner, with a title and an empty last argument.
        AppNavigator.getInstance().openBannerWebview(home, "https://bbs.example.org/topic/3", "四级话题", "");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BannerWebviewActivity_.class.getName(), intent.getComponent().getClassName());
        BannerWebviewActivity_ page = Robolectric.buildActivity(BannerWebviewActivity_.class, intent).setup().get();
        // This screen exposes its WebView as a field, so no view lookup is needed.
        assertEquals("https://bbs.example.org/topic/3", shadowOf(page.webView).getLastLoadedUrl());
    }
}
