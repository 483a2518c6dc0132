/*
 * Robolectric tests for the words mission map, MissionPagerActivity_. One checks the launch route
 * that AppNavigator.openMissionPager builds, the activity it resolves to and the close-with-toast
 * path for a logged-out user. Another checks the level grid and the intent a level tap starts. A
 * third checks the VIP gate in front of the high-frequency entry on WordsIndexActivity. The
 * navigator only starts activities, so each test takes the captured intent from the shadow and
 * builds the activity from it, and the login is reset after every test.
 */
package com.evdanix.cet.activity.words.mission;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity_;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.vip.VipTest;
import com.evdanix.cet.vip.view.DredgeVipDialogFragment;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The words mission map opens through its launch:// route and reads the mode from "isHigh";
 * a logged-out user is told to log in and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionPagerRouteTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The login helper is a singleton, so sign-ins would otherwise carry into tests that expect to
     * start logged out.
     */
    @org.junit.After
    public void signOut() {
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }

    @Test
    public void missionMapRouteNeedsLogin() {
        // agreed() returns the app without a sign-in, as the next line asserts.
        Application app = AppStart.agreed();
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());

        // Passing true must show up as isHigh=true in the route's query.
        AppNavigator.openMissionPager(app, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("true", intent.getData().getQueryParameter("isHigh"));
        // Resolving through the package manager checks that the manifest maps the route intent to
        // the map activity.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MissionPagerActivity_.class.getName(), target.activityInfo.name);

        // Only create() runs, which is enough for the login check to close the page.
        MissionPagerActivity_ activity = Robolectric.buildActivity(MissionPagerActivity_.class, intent).create().get();
        assertTrue(activity.isFinishing());
        // The toast is three strings joined: the not-logged-in prefix, the app name and the login
        // word.
        assertEquals(app.getString(R.string.cet_no_in) + app.getString(R.string.cet_app_name) + app.getString(R.string.login),
                ShadowToast.getTextOfLatestToast());
    }

    /** Signed in, the map lays out the shipped levels (1 and 2 of chapter 1); tapping level 1 opens its cards. */
    @Test
    public void missionMapShowsLevelsAndOpensOne() throws Exception {
        Application app = com.evdanix.cet.activity.words.wordList.BundledWordDbTest.unpacked();
        com.evdanix.english.words.WordsUser.INSTANCE.signIn();
        AppNavigator.openMissionPager(app, false);
        // visible() is needed so the grid attaches and lays out its item views.
        MissionPagerActivity_ activity = Robolectric.buildActivity(MissionPagerActivity_.class, shadowOf(app).getNextStartedActivity())
                .setup().visible().get();
        GridView grid = activity.findViewById(R.id.gridview_mission_pager);
        // Polls for at most 50 rounds of 100 ms (about 5 s) until the grid has two items; sleeping
        // between idles lets work finishing on another thread post back to the main looper.
        for (int i = 0; i < 50 && (grid == null || grid.getChildCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            grid = activity.findViewById(R.id.gridview_mission_pager);
        }
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.textview_item_missionpager)).getText().toString());
        assertEquals("2", ((TextView) grid.getChildAt(1).findViewById(R.id.textview_item_missionpager)).getText().toString());
        assertEquals("第1章", ((TextView) activity.findViewById(R.id.text_wprds_chapterindex)).getText().toString());

        // Item 0 is level 1, so the started intent carries chapter 1 and mission 1.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent level = shadowOf(app).getNextStartedActivity();
        assertEquals(WordsLearnedActivity_.class.getName(), level.getComponent().getClassName());
        assertEquals(1, level.getIntExtra("chapter", -1));
        assertEquals(1, level.getIntExtra("mission", -1));
    }

    /** 高频词汇 on the words home is VIP-only: user 1001 is asked to become VIP, VIP user 1002 gets the map. */
    @Test
    public void highFrequencyWordsAreForVipOnly() throws Exception {
        Application app = com.evdanix.cet.activity.words.wordList.BundledWordDbTest.unpacked();
        // User 1001 has no VIP, so the tap must open the VIP offer rather than the map.
        VipTest.login(app, 1001, "13800000001");
        WordsIndexActivity home = Robolectric.buildActivity(WordsIndexActivity.class).setup().visible().get();
        home.findViewById(R.id.cet_words_index_high_tv).performClick();
        assertTrue(VipTest.await(() -> home.getSupportFragmentManager().findFragmentByTag(DredgeVipDialogFragment.class.getName()) != null));
        // No activity was started for the non-VIP user.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        VipTest.login(app, 1002, "13800000002");
        // The login's own VIP fetch ends first (a check made meanwhile waits for it on a worker thread).
        assertTrue(VipTest.await(com.evdanix.cet.vip.api.VipHelper.Companion::isVipActive));
        home.findViewById(R.id.cet_words_index_high_tv).performClick();
        // peek leaves the intent in place so the next line can take it.
        assertTrue(VipTest.await(() -> shadowOf(home).peekNextStartedActivity() != null));
        MissionPagerActivity_ high = Robolectric.buildActivity(MissionPagerActivity_.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        assertFalse(high.isFinishing());
        // The high-frequency title on screen shows that the map read the high mode.
        assertTrue(com.evdanix.cet.start.MainScreen.withText(high.getWindow().getDecorView(), high.getString(R.string.word_high_cihui)) != null);
    }
}
