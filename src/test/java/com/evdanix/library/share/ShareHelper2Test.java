/*
 * A Robolectric test of ShareHelper2.share, which starts the SelfShare panel activity; the test
 * builds the panel from the recorded intent. Platform entries are found by position in the panel's
 * content view and tapped. The first share passes a callback that receives the platform and the
 * adjusted parameters. The second passes a ShareListener whose failure count is checked.
 */
package com.evdanix.library.share;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.library.share.selfshare.SelfShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sharing opens the panel; the platform tapped gets the content, adjusted per platform, and the result is reported. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelper2Test {

    @Test
    public void tappedPlatformGetsAdjustedContentAndReportsTheResult() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> seen = new ArrayList<>();
        ShareHelper2.share(app, "四级真题", "正文", "http://m.evdanix.com/p", "http://tu.evdanix.com/a.png",
                (platform, params) -> seen.add(platform.getName() + ":" + params.getTitle() + ":" + params.getUrl()));

        Intent started = shadowOf(app).getNextStartedActivity();
        // The share call only starts the SelfShare activity, so the panel is built from that
        // recorded intent.
        assertEquals(SelfShare.class.getName(), started.getComponent().getClassName());
        SelfShare panel = Robolectric.buildActivity(SelfShare.class, started).setup().get();
        // The content root's first child holds the entry list, and entry 4 of that list is 微博.
        ViewGroup entries = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) entries.getChildAt(0);
        TextView weibo = (TextView) list.getChildAt(4);
        assertEquals("微博", weibo.getText().toString());
        weibo.performClick();
        // The callback gets the platform named SinaWeibo, with the title and the page URL given to
        // share().
        assertEquals("[SinaWeibo:四级真题:http://m.evdanix.com/p]", seen.toString());

        final int[] failures = {0};
        // The second share passes an empty URL and the page address as the image argument.
        ShareHelper2.share(app, "t", "x", "", "http://m.evdanix.com/p", new ShareHelper2.ShareListener() {
            public void onShareSuccess() {
            }

            public void onShareFailure() {
                failures[0]++;
            }
        });
        SelfShare second = Robolectric.buildActivity(SelfShare.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup list2 = (ViewGroup) ((ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Taps entry 1 of the second panel.
        list2.getChildAt(1).performClick();
        // The ShareSDK stand-in shares nothing, so the listener hears a failure.
        assertEquals(1, failures[0]);
    }
}
