/*
 * Opens the promotion screen through its Launcher from a plain activity, then builds the screen
 * from the intent that the launch recorded. It finds the WebView by a depth-first walk of the tree
 * under rl_parent and checks the URL the WebView last loaded. Finally it taps the back arrow and
 * expects the activity to be finishing.
 */
package com.evdanix.duiabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evdanix.cet.start.Finger;
import com.evdanix.duiabang.webivew.promotion.PromotionWebviewActivity;
import com.evdanix.duiba.luntan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A forum ad opens its promotion page; without a login the page opens as given, and back closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromotionWebviewActivityTest {

    @Test
    public void promotionPageOpensAndBackCloses() {
        // The forum list that shows the ad is the starting screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The Launcher only starts an intent; Robolectric records it on the calling activity
        // instead of opening it, and the next line takes it back.
        PromotionWebviewActivity.Launcher.start(list, "https://example.org/promo");
        Intent intent = shadowOf(list).getNextStartedActivity();
        PromotionWebviewActivity screen = Robolectric.buildActivity(PromotionWebviewActivity.class, intent).setup().get();

        // The WebView is found by its type under the parent layout rather than by an id.
        WebView web = findWebView(screen.findViewById(R.id.rl_parent));
        assertEquals("https://example.org/promo", shadowOf(web).getLastLoadedUrl());

        // Nothing lies over the loading page's back arrow.
        Finger.tap(screen.findViewById(R.id.iv_back));
        // The back tap must lead to finish() on this screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, otherwise the first match
     * among its children in order, and null if none is found. For a parent holding [TextView,
     * FrameLayout › WebView], the TextView gives null and the FrameLayout branch returns the
     * WebView.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
