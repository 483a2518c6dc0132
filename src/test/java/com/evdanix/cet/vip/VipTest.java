package com.evdanix.cet.vip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.service.sync.UserXingWeiManager;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.view.dialog.VipPurchaseSuccessDialog;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.cet.vip.view.DredgeVipDialogFragment;
import com.evdanix.cet.vip.view.VipInfoActivity;
import com.evdanix.cet6.wxapi.WXPayEntryActivity;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.stubserver.StubServerRule;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginModel;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP and paying: the prompt, the buy page up to the pay stand-in, and what the pay answer does. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = start();
    }

    /** The real Application as a first start's "同意" leaves it, with no user signed in. */
    public static Application start() {
        LoginUserInfoHelper.getInstance().resetUserInfo();
        UserHelper.INSTANCE.setUSERID(0);
        VipHelper.Companion.reset();
        return AppStart.agreed();
    }

    /**
     * Ends the test's "process": the holders that live as long as the process (the start-up's
     * singleton, LocalBroadcastManager, the study-sync timer) are dropped, so that the next test's
     * Application builds its own.
     */
    public static void endProcess() {
        try {
            java.lang.reflect.Field sync = UserXingWeiManager.class.getDeclaredField("instance");
            sync.setAccessible(true);
            if (sync.get(null) != null) {
                ((UserXingWeiManager) sync.get(null)).stopTimer(null);
            }
            for (java.lang.reflect.Field field : new java.lang.reflect.Field[]{sync,
                    CetSuportLibraryInit.class.getDeclaredField("instance"),
                    LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        endProcess();
    }

    /** Signs a user of the server stand-in in the way the login module ends a login (LoginModel.saveLogin). */
    public static void login(Application app, int id, String mobile) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setMobile(mobile);
        LoginModel.saveLogin(app, user);
        shadowOf(Looper.getMainLooper()).idle();
        // The login's own follow-up (the words data sync screen) is not what the tests look at.
        shadowOf(app).clearNextStartedActivities();
    }

    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private VipInfoActivity openBuyPage() throws InterruptedException {
        VipInfoActivity.VipInfoLauncher.start(app, null, null, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        VipInfoActivity page = Robolectric.buildActivity(VipInfoActivity.class, started).setup().get();
        TextView buy = page.findViewById(R.id.buy_btn);
        assertTrue(await(() -> "¥ 299.0开通会员".equals(buy.getText().toString())));
        return page;
    }

    /** A high-frequency words link asks a non-VIP user to become VIP, with the price; "open" leads to the buy page. */
    @Test
    public void vipGatedLinkPromptsWithThePrice() throws Exception {
        login(app, 1001, "13800000001");
        FragmentActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppNavigator.openUrl(host, AppNavigator.buildLaunchUrl(host, "MissionPagerActivity") + "?isHigh=true");
        assertTrue(await(() -> host.getSupportFragmentManager().findFragmentByTag(DredgeVipDialogFragment.class.getName()) != null));
        DredgeVipDialogFragment prompt = (DredgeVipDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(DredgeVipDialogFragment.class.getName());
        TextView price = prompt.getView().findViewById(R.id.vip_price_tv);
        assertTrue(await(() -> "299.0".equals(price.getText().toString())));
        assertFalse(shadowOf(host).getNextStartedActivity() != null);

        prompt.getView().findViewById(R.id.open_vip_btn_sdv).performClick();
        Intent buy = shadowOf(host).getNextStartedActivity();
        assertEquals(VipInfoActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(501L, buy.getLongExtra("vip_goods_id", -1));
    }

    /**
     * Buying places an order and opens the pay page; unpaid, the buy page stays. WeChat's
     * "paid" answer (the test's own call) reaches the app's pay callback: the buy page closes and the
     * coupons that came with the order show.
     */
    @Test
    public void buyingRunsToThePayPageAndThePaidAnswerShowsTheCoupons() throws Exception {
        login(app, 1001, "13800000001");
        VipInfoActivity page = openBuyPage();
        Finger.tap(page.findViewById(R.id.buy_btn));
        assertTrue(await(() -> server.server().requests().contains("POST order/createOrder")));
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        String payNum = server.server().list("payOrders").get(0).getAsJsonObject().get("payNum").getAsString();
        assertTrue(pay.getStringExtra("url"), pay.getStringExtra("url").contains(payNum));
        assertFalse(page.isFinishing());
        assertFalse(VipHelper.Companion.isVipActive());

        PayResp paid = new PayResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(paid)).create();
        assertTrue(await(page::isFinishing));
        assertTrue(await(() -> page.getSupportFragmentManager().findFragmentByTag(VipPurchaseSuccessDialog.class.getName()) != null));
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(VipPurchaseSuccessDialog.class.getName());
        RecyclerView coupons = dialog.getView().findViewById(R.id.rv_coupon);
        assertTrue(await(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 1));
    }

    /** The VIP check stays in force: a user whose VIP is active is told so and no order is placed. */
    @Test
    public void activeVipPlacesNoOrder() throws Exception {
        login(app, 1002, "13800000002");
        VipInfoActivity page = openBuyPage();
        Finger.tap(page.findViewById(R.id.buy_btn));
        assertTrue(await(() -> "您已是vip，无需再次购买".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(server.server().requests().contains("POST order/createOrder"));
    }

    /** The view as it draws itself (under native graphics). */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A VIP's page: the white back arrow stands out on the title bar and closes the page; the student reviews
     * lie stacked, the front card hiding those behind it (the window shows it as it draws alone).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vipPageShowsItsBackArrowAndTheFrontReview() {
        login(app, 1002, "13800000002");
        VipInfoActivity.VipInfoLauncher.startVip(app, 1830297600000L);
        VipInfoActivity page = Robolectric.buildActivity(VipInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View back = page.findViewById(R.id.back_iv);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        Bitmap window = drawn(page.getWindow().getDecorView());
        int y = at[1] + back.getHeight() / 2;
        assertNotEquals(window.getPixel(at[0] + back.getWidth() / 2, y), window.getPixel(at[0] + back.getWidth() + 4, y));

        RecyclerView reviews = page.findViewById(R.id.vip_info_student_evaluation_rv);
        View front = reviews.getChildAt(reviews.getChildCount() - 1);
        front.requestRectangleOnScreen(new Rect(0, 0, front.getWidth(), front.getHeight()), true);
        ShadowLooper.idleMainLooper();
        front.getLocationInWindow(at);
        window = drawn(page.getWindow().getDecorView());
        assertTrue(drawn(front).sameAs(Bitmap.createBitmap(window, at[0], at[1], front.getWidth(), front.getHeight())));
        Finger.tap(back);
        assertTrue(page.isFinishing());
    }

    /** The pay module's "go to class" after paying opens the main screen on its class tab. */
    @Test
    public void payModulesClassCallOpensTheClassTab() {
        PayCreater.getInstance().callBack.jumpToClass(new Bundle());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        MainActivity screen = (MainActivity) Robolectric.buildActivity(MainActivity_.class, main).setup().get();
        assertEquals(MainActivity.TAB_CLASS, screen.getCurrentTab());
    }

    /** WeChat's "cancelled" answer is told to the user and the result screen closes. */
    @Test
    public void cancelledWechatPayIsToldAndClosed() throws Exception {
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(cancelled)).create().get();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
    }

    /** What the WeChat app sends back to the app's wxapi screen. */
    private Intent fromWechat(PayResp resp) throws Exception {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = "com.tencent.mm";
        int sdk = 0x27000D00;
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_content", (String) null);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, pkg));
        return intent;
    }
}
