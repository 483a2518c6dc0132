/*
 * Loads the old home fragment inside a bare FragmentActivity, using the application that
 * AppStart.agreed returns and with sku id 4. It waits for the countdown text and the banner to
 * fill in from the stub server. It then checks the parsed day count, the six special-topic entries
 * and the listening entry, which launches KjbMainActivity and sets PostConfig's category to 80.
 */
package com.evdanix.cet6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet6.fragment.home_page_main.view.MainFragment_;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.kj.ui.KjbMainActivity;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old CET home page, which nothing in the app opens: hosted in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class Cet6HomePageTest {

    /**
     * Answers the fragment's requests for the online settings and the banner.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The page shows the exam countdown of the online settings, the sku's home banner and the
     * special-topic entries; the listening entry opens the school board on its category.
     */
    @Test
    public void oldHomeLoadsCountdownBannerAndOpensListening() {
        Application app = AppStart.agreed();
        // Set before the fragment is created, because the banner it loads is the one for the
        // current sku.
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment_ home = new MainFragment_();
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View page = home.getView();
        TextView date = page.findViewById(R.id.cet_fragment_main_exam_time_tv);
        View banner = page.findViewById(R.id.rl_adv);
        // The countdown and the banner come from separate asynchronous responses, so the wait
        // covers both.
        StudyUser.await(() -> date.getText().length() > 0 && banner.getVisibility() == View.VISIBLE);
        assertEquals("2027.06.12", date.getText().toString());
        String days = ((TextView) page.findViewById(R.id.cet_fragment_main_exam_shengyu_time_tv2)).getText().toString();
        // The remaining days must parse as a positive int; non-numeric text throws a
        // NumberFormatException, and the assertion message shows the text.
        assertTrue(days, Integer.parseInt(days) > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.rcv_zhuanxiang)).getAdapter().getItemCount());

        page.findViewById(R.id.rl_tingli).performClick();
        assertNotNull(StudyUser.started(app, KjbMainActivity.class));
        // The category id is read from PostConfig's static state after the click.
        assertEquals(80, PostConfig.getCategoryId());
    }
}
