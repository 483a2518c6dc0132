/*
 * Checks two pay fragments on a plain FragmentActivity host after AppStart.agreed(). The goods
 * list must load its sku page in half-screen mode and send a close broadcast when its back button
 * is tapped. The book detail page must load its comId and turn an order-confirm link into a
 * PayWebActivity launch. open attaches a fragment and find locates its WebView, so the tests can
 * read the loaded URL and call the page's WebViewClient.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.start.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.fragment.BookDetailFragment;
import pay.fragment.GoodsListFragment;
import pay.webview.PayWebActivity;

/** The live room's half-screen goods list and the book detail page, on the real app. */
@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {
    /**
     * The host activity for the fragments, rebuilt before each test.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        AppStart.agreed();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The arguments must be set before the commit. commitNow runs the add synchronously, so the
     * fragment's view exists when find searches it.
     */
    private WebView open(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return find(fragment.getView());
    }

    /**
     * Searches depth-first in child order. Returns the view itself if it is a WebView, otherwise
     * the first WebView found below it, or null if the tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = find(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /** The goods page of the sku loads half-screen, and the close button asks the host to close it. */
    @Test
    public void goodsListLoadsSkuPageAndCloses() {
        Bundle args = new Bundle();
        args.putInt("skuId", 4);
        args.putInt("userId", 1001);
        GoodsListFragment fragment = new GoodsListFragment();
        WebView web = open(fragment, args);
        // The page URL carries its settings as JSON in the params query value. sku and halfScreen
        // appear there as quoted strings, so sku 4 must appear as "4".
        String params = android.net.Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("params");
        // params is also the failure message, so a mismatch shows the actual JSON.
        assertTrue(params, params.contains("\"sku\":\"4\"") && params.contains("\"halfScreen\":\"1\""));

        List<String> closes = new ArrayList<>();
        // Listens for the package name plus ".payment.closeFragment", with the not-exported flag
        // given explicitly.
        host.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closes.add(intent.getAction());
            }
        }, new IntentFilter(host.getPackageName() + ".payment.closeFragment"), Context.RECEIVER_NOT_EXPORTED);
        fragment.getView().findViewById(pay.clientZfb.R.id.iv_back).performClick();
        // Broadcasts sent through the context are delivered on the main looper, so it is idled
        // before counting. Exactly one close request is expected.
        ShadowLooper.idleMainLooper();
        assertEquals(1, closes.size());
    }

    /** The book page's order-confirm link opens the pay screen as a book payment. */
    @Test
    public void bookOrderLinkOpensPayScreen() {
        Bundle args = new Bundle();
        args.putString("comId", "88");
        WebView web = open(new BookDetailFragment(), args);
        // The comId argument 88 must appear in the loaded page URL.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("88"));

        String order = "https://m.bookshop.example/bookOrder/confirmRoute?comId=88";
        // The client claims the order link by returning true and starts PayWebActivity from the
        // host instead of loading the link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, order));
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order, pay.getStringExtra("url"));
        // urlType is an int extra here, set to 43 for a book order. Following the link also sets
        // PayCreater's isBookPay flag.
        assertEquals(43, pay.getIntExtra("urlType", 0));
        assertTrue(PayCreater.getInstance().isBookPay);
    }
}
