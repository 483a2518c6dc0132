/*
 * Starts WebViewUtilActivity through its Launcher with a URL and a title, then builds the screen
 * from the intent recorded on the application. It checks the URL the WebView loaded and the
 * toolbar title. With only one page loaded, it expects a tap on the toolbar's back icon to finish
 * the screen.
 */
package com.evdanix.duiba.duiabang_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.duiba.duiabang_core.baseui.WebViewUtilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A link from a topic opens in the general web screen, which goes back page by page and then closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewUtilActivityTest {

    @Test
    public void linkOpensWithItsTitleAndBackClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Launched from the application context, so the intent is read from the application's
        // shadow rather than from an activity's.
        WebViewUtilActivity.Launcher.start(app, "https://example.org/a", "资料");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebViewUtilActivity screen = Robolectric.buildActivity(WebViewUtilActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.duiabang_util_webview);
        assertEquals("https://example.org/a", shadowOf(web).getLastLoadedUrl());
        // The second launch argument ends up as the toolbar title.
        assertEquals("资料", ((TextView) screen.findViewById(R.id.duiabang_tool_bar_title_tv)).getText().toString());

        screen.findViewById(R.id.duiabang_tool_bar_back_itv).performClick();
        assertTrue(screen.isFinishing());
    }
}
