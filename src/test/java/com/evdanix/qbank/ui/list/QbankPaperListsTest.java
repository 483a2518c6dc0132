/*
 * Drives the past-paper and predicted-paper screens in Robolectric against the stub server. A user
 * is stored in the login database, the home navigator's special-project entry is opened, and the
 * started intent is replayed into QbankHistoryActivity. The helpers await, row and rows poll the
 * main looper and read the history RecyclerView, whose id both QbankHistoryActivity and
 * QbankBetActivity use. The second test drops the first two entries of the server's "qbankPapers"
 * list, and the history screen must then show its empty page.
 */
package com.evdanix.qbank.ui.list;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.home_page_main.view.HomeEntryNavigator;
import com.evdanix.cet.start.AppStart;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home "真题" opens the past papers; browse past papers by city, and the predicted papers. */
@RunWith(RobolectricTestRunner.class)
public class QbankPaperListsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Waits up to 600 rounds of 50 ms, about 30 s, idling the main looper after each sleep. It
     * returns quietly on timeout, so the caller's next assertion is what reports a failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String row(Activity screen, int index) {
        RecyclerView list = screen.findViewById(com.evdanix.qbank.R.id.qbank_rv_history_list);
        // Robolectric does not lay views out by itself. Measuring and laying out at 1080 by 1920
        // makes the RecyclerView bind and attach its rows; without this, getChildAt returns null.
        // index counts attached children, so it must fall within the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(index).findViewById(com.evdanix.qbank.R.id.qbank_tv_paper_name)).getText().toString();
    }

    private static int rows(Activity screen) {
        // The adapter's count needs no layout, so this can be polled cheaply inside await.
        return ((RecyclerView) screen.findViewById(com.evdanix.qbank.R.id.qbank_rv_history_list)).getAdapter().getItemCount();
    }

    @Test
    public void realSubjectOpensPastPapersAndCityFilters() throws InterruptedException {
        Application app = AppStart.agreed();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        // A stored user with id 1001 counts as logged in for the screens opened below.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The entry is chosen by the label text from resources, so the navigator must match on
        // that same string.
        new HomeEntryNavigator().openSpecialProject(home, home.getString(R.string.cet_main_page_special_project_real_subject_text));
        // getNextStartedActivity consumes the recorded intent; it is then used to build the
        // history screen with its extras.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(QbankHistoryActivity.class.getName(), opened.getComponent().getClassName());
        QbankHistoryActivity history = Robolectric.buildActivity(QbankHistoryActivity.class, opened).setup().get();
        // Waits until two papers are listed and the city filter is visible before reading the
        // title and first row.
        await(() -> rows(history) == 2 && history.findViewById(com.evdanix.qbank.R.id.qbank_fl_history_terrain).getVisibility() == View.VISIBLE);
        assertEquals("历年真题", ((TextView) history.findViewById(com.evdanix.qbank.R.id.qbank_tv_history_title)).getText().toString());
        assertEquals("2024年6月四级真题（第一套）", row(history, 0));

        history.findViewById(com.evdanix.qbank.R.id.qbank_fl_history_terrain).performClick();
        // The click shows the city popup. Its content view's child at index 1 must be 北京.
        ViewGroup cities = (ViewGroup) history.getTerrainPop().getPopup().getContentView();
        assertEquals("北京", ((TextView) cities.getChildAt(1)).getText().toString());
        // Choosing a city reloads the list from the server. The wait ends once exactly one paper
        // remains, and the filter label then shows the chosen city.
        cities.getChildAt(1).performClick();
        await(() -> rows(history) == 1);
        assertEquals("2023年12月四级真题（北京卷）", row(history, 0));
        assertEquals("北京", ((TextView) history.findViewById(com.evdanix.qbank.R.id.qbank_tv_history_terrainname)).getText().toString());

        // Built without an intent; it reuses the same list and title ids, but its city filter must
        // not be visible.
        QbankBetActivity bet = Robolectric.buildActivity(QbankBetActivity.class).setup().get();
        await(() -> rows(bet) == 1);
        assertEquals("考前押题", ((TextView) bet.findViewById(com.evdanix.qbank.R.id.qbank_tv_history_title)).getText().toString());
        assertEquals("2025年6月四级押题卷", row(bet, 0));
        assertTrue(bet.findViewById(com.evdanix.qbank.R.id.qbank_fl_history_terrain).getVisibility() != View.VISIBLE);
    }

    @Test
    public void noPapersShowsTheEmptyPage() throws InterruptedException {
        AppStart.agreed();
        // Removing index 0 twice drops the first two papers before the screen loads.
        server.server().list("qbankPapers").remove(0);
        server.server().list("qbankPapers").remove(0);
        QbankHistoryActivity history = Robolectric.buildActivity(QbankHistoryActivity.class).setup().get();
        // Waits until a QbankNotDataFragment is attached. The same check is asserted again below
        // because await does not fail on timeout.
        await(() -> history.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.evdanix.qbank.ui.home.fragment.QbankNotDataFragment));
        assertTrue(history.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.evdanix.qbank.ui.home.fragment.QbankNotDataFragment));
        // Once the empty page shows, the list's refresh container is hidden.
        assertEquals(View.GONE, history.findViewById(com.evdanix.qbank.R.id.qbank_srl_betandhistroy).getVisibility());
    }
}
