/*
 * Takes an order through checkout when no payment app is present. PayCreater is set up once per
 * test with TestCallback, which supplies the context and the login user. WapJumpUtils starts
 * PayWebActivity for order ORDER-7, and the test builds that activity from the captured intent.
 * PayClient.wxPay then fails to send, and the activity's web view is left on a result page. That
 * page's params carry the order and the not-paid type, and its data carries the user id.
 */
package pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pay.clientZfb.PayClient;
import pay.clientZfb.constant.CompanyType;
import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.PayWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order opens the checkout page; WeChat Pay (not installed here) does not pay, and the
 * checkout then shows the "not paid" result page of that order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayResultTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // PayCreater must be set up before WapJumpUtils or PayClient is used. The callback's user,
        // uid 1001, is what appears later in the result page data.
        PayCreater.init(new PayCreater.PayBuilder()
                .setAppID("test-app")
                .setCompany(CompanyType.duia)
                .setCallBack(new TestCallback(app))
                .build());
    }

    /**
     * Returns the decoded query value of the given name, or null if the URL has none.
     */
    private static String param(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    @Test
    public void unpaidOrderShowsFailurePage() {
        WapJumpUtils.jumpToPayOrder(app, "ORDER-7");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), started.getComponent().getClassName());
        // In this flow urlType travels as the string "3".
        assertEquals("3", started.getStringExtra("urlType"));
        assertTrue(param(started.getStringExtra("url"), "params").contains("\"orderId\":\"ORDER-7\""));
        // jumpToPayOrder also records the order id in PayCreater.
        assertEquals("ORDER-7", PayCreater.getInstance().getOrderId());

        // Built from the captured intent, so the activity gets the same url and urlType extras.
        PayWebActivity activity = Robolectric.buildActivity(PayWebActivity.class, started).setup().get();
        // Sending fails because no WeChat app is installed here, so wxPay returns false instead of
        // opening a payment.
        boolean sent = PayClient.wxPay(activity, "ORDER-7", "p", "prepay", "n", "1", "s");

        assertFalse(sent);
        WebView web = activity.findViewById(pay.clientZfb.R.id.pay_web_view);
        String shown = shadowOf(web).getLastLoadedUrl();
        // urlType 6 marks the not-paid page. Its data value carries the uid that getWapLoginUser
        // supplied.
        assertTrue(param(shown, "params").contains("\"urlType\":\"6\""));
        assertTrue(param(shown, "params").contains("\"orderId\":\"ORDER-7\""));
        assertTrue(param(shown, "data").contains("\"uid\":1001"));
    }

    /**
     * A minimal Cet4Callback: it supplies the application context and user 1001, returns an empty
     * token, enables cookies and leaves every UI hook empty.
     */
    static class TestCallback extends Cet4Callback {
        private final Context context;

        TestCallback(Context context) {
            this.context = context;
        }

        @Override
        public WapLoginFreeUser getWapLoginUser() {
            // Only the uid, 1001, is checked later, in the result page data.
            return new WapLoginFreeUser(1001, "pw", "");
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void onBackBtnClick() {
        }

        @Override
        public void toGoodsDetail(String comId) {
        }

        @Override
        public void joinWechatGroup() {
        }

        @Override
        public String getToken() {
            return "";
        }

        @Override
        public void onClickGoodsDetailBuyBtn() {
        }

        @Override
        public boolean openCookie() {
            return true;
        }

        @Override
        public void notifyClassCourseType(String courseType, String skuId) {
        }
    }
}
