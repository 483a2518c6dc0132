/*
 * Creates BaobanActivity and works its WebView through Robolectric's shadow. The page must start
 * on the join URL with the progress bar visible, hide the bar once the client reports the page
 * finished, load clicked links in the same view, and finish when the back button is clicked.
 */
package com.evdanix.kj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.evdanix.kj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The sign-up page opens the join page, keeps links inside, hides its bar when loaded, and back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaobanActivityTest {

    @Test
    public void opensJoinPageAndFollowsLinksInside() {
        // Only create() is run, and that is enough for the first URL load and for the progress bar
        // to be showing.
        ActivityController<BaobanActivity> controller = Robolectric.buildActivity(BaobanActivity.class).create();
        BaobanActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.web);
        assertEquals("http://www.school.example/portal/join", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.school.example/portal/join");
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Returning true means the client handled the link itself, and the shadow's last loaded
        // URL shows that it was loaded in this WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.school.example/portal/class"));
        assertEquals("http://www.school.example/portal/class", shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.bar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
