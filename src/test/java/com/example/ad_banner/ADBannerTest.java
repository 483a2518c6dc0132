/*
 * Mounts the ad-banner fragment for slot position 1 in a bare activity and waits for the stub
 * server's banner to load. Loading counts as done once some view under the banner has a click
 * listener, and the test then taps that view. It waits until the server's banner record with id 1
 * gains a click count, checks that the count is 1, and checks that the tap started the goods
 * checkout page.
 */
package com.example.ad_banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.start.AppStart;
import com.evdanix.stubserver.StubServerRule;
import com.example.welcome_banner.R;

import org.junit.Rule;
import pay.webview.PayWebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's ad slot shows the server's banner, and a tap reports the click and opens the ad. */
@RunWith(RobolectricTestRunner.class)
public class ADBannerTest {
    /**
     * Serves the banner list and receives click reports for this test, then resets the banner
     * records afterwards.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Searches depth-first for the first view with a click listener, starting with the given view.
     * It returns null when none has one, which the wait loop treats as "banner not bound yet".
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void slotShowsBannerAndTapOpensIt() throws Exception {
        AppStart.agreed();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The VIP page's slot (position 1), as VipInfoActivity asks for it.
        ADBannerFragment fragment = ADBannerFragmentFactory.INSTANCE.newInstance(1, 0, 643, 213, ADBannerConfig.INSTANCE.getPlaceholderResId());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View banner = fragment.getView().findViewById(R.id.ab_banner);
        // Runs up to 600 rounds of 50 ms, about thirty seconds, and idles the main looper each
        // round so the loaded banner can be bound to its views.
        for (int i = 0; i < 600 && clickable(banner) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        clickable(banner).performClick();
        // The click is reported over the network, so the server's record is polled the same way
        // until clickCount appears.
        for (int i = 0; i < 600 && !server.server().find("banners", "id", "1").has("clickCount"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.server().find("banners", "id", "1").get("clickCount").getAsInt());
        // The banner is a goods ad (type 3): the app's banner handler opens the goods checkout.
        Intent opened = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), opened.getComponent().getClassName());
    }
}
