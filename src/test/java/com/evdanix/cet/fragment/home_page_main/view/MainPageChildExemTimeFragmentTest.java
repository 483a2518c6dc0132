/*
 * Drives the home page's exam countdown fragment against the stub server. The fragment is attached
 * to a bare activity, fetches its online config, and fills a date view and a distance view. The
 * test polls the date view while idling the main looper so the posted result can land. It then
 * checks the date, the Chinese wording on both sides of the day count, and that the day count's
 * coloured span reaches 3:1 contrast against white.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's exam countdown shows the days left (in a colour readable on the page) until the
 * exam date of the online config (fetched from the server) and the date itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainPageChildExemTimeFragmentTest {
    /**
     * JUnit creates a new rule for each test method, so each run gets its own server instance.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsDaysLeftUntilTheConfiguredExam() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both helpers get the application before the fragment is attached, and attaching is when
        // the fragment starts loading.
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainPageChildExemTimeFragment fragment = new MainPageChildExemTimeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView date = fragment.getView().findViewById(R.id.exam_time_date_tv);
        TextView distance = fragment.getView().findViewById(R.id.exam_time_distance_tv);
        // Runs at most 600 rounds of 50 ms, about 30 seconds. Each round idles the main looper so
        // results posted from other threads are delivered. The loop stops as soon as the date view
        // has text.
        for (int i = 0; i < 600 && date.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2027.06.12", date.getText().toString());
        assertTrue(distance.getText().toString(), distance.getText().toString().startsWith("距离四六级考试还有"));
        assertTrue(distance.getText().toString(), distance.getText().toString().endsWith("天"));
        // Takes the first foreground span in the distance text, which colours the day count; its
        // colour must reach a contrast ratio of at least 3 against white.
        ForegroundColorSpan days = ((Spanned) distance.getText()).getSpans(0, distance.length(), ForegroundColorSpan.class)[0];
        assertTrue(ColorUtils.calculateContrast(days.getForegroundColor(), Color.WHITE) >= 3);
    }
}
