/*
 * Drives LivingWebViewClient directly on a LivingWebActivity started with a URL and a title. The
 * first link is loaded, a second one tapped right after is dropped, and a load error replaces the
 * web view with the no-network layout.
 */
package duia.living.sdk.living.play.view;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher page in the live room; taps closer than 2 s apart load nothing, a failed load shows no-network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivingWebActivityTest {

    @Test
    public void throttlesLinksAndShowsNoNetworkOnError() {
        Intent intent = new Intent().putExtra(LivingWebActivity.EXTRA_URL, "https://teacher.example/a").putExtra(LivingWebActivity.EXTRA_TITLE, "Teacher");
        LivingWebActivity activity = Robolectric.buildActivity(LivingWebActivity.class, intent).setup().get();
        // A separate client is built on the activity so its callbacks can be called directly
        // instead of through the web view.
        LivingWebViewClient client = new LivingWebViewClient(activity);

        // Returning true means the client handles the link itself by loading it into the
        // activity's web view.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://teacher.example/b"));
        assertEquals("https://teacher.example/b", shadowOf(activity.webView).getLastLoadedUrl());
        // This call comes right after the first one, well inside 2 s, so the last loaded URL stays
        // the earlier link.
        client.shouldOverrideUrlLoading(activity.webView, "https://teacher.example/c");
        assertEquals("https://teacher.example/b", shadowOf(activity.webView).getLastLoadedUrl());

        // -2 is WebViewClient's host-lookup error code, passed here in the three-argument callback
        // form.
        client.onReceivedError(activity.webView, -2, "offline", "https://teacher.example/b");
        assertEquals(View.VISIBLE, activity.nonetwork_layout.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());
    }
}
