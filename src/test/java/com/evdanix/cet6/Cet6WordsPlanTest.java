/*
 * Tests the word plan and word book screens of the CET-6 app on the word database the app ships,
 * which holds 40 words, 20 of them high-frequency. Before each test, all word states and plans are
 * deleted and three words are marked learned, two of them collected. This fixes numbers such as 3
 * learned, 37 left, and the A–Z order ability, affect, climate for every test. In the word lists,
 * row 0 is a count header and words start at row 1. Navigation is checked through the intents each
 * activity starts, and the next screen is built from them.
 */
package com.evdanix.cet6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;


import com.evdanix.cet6.business.entity.Plan;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.WordsState;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.main.VideoMainActivity;
import com.evdanix.cet6.ui.plan.CreatePlanActivity;
import com.evdanix.cet6.ui.plan.HisPlanActivity;
import com.evdanix.cet6.ui.view.RoundProgressBar;
import com.evdanix.cet6.ui.word.WordInfoActivity;
import com.evdanix.cet6.ui.word.WordsActivity;
import com.evdanix.cet6.ui.word.WordsAllActivity;
import com.evdanix.cet6.ui.word.WordsCollectActivity;
import com.evdanix.cet6.ui.word.WordsGetActivity;
import com.lidroid.xutils.db.sqlite.Selector;

import com.evdanix.cet.start.StudyUser;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The word plan and the word book of the older CET-6 screens on the word DB the app ships. */
@RunWith(RobolectricTestRunner.class)
public class Cet6WordsPlanTest {

    /**
     * Serves the list of videos that the home screen loads.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Learned (state 2): ability (2), affect (12, collected), climate (29, collected). */
    @Before
    public void learnedWords() throws Exception {
        // Clearing both tables stops rows from other tests or from the shipped database from
        // changing the learned count, and it makes findFirst(Plan.class) read only the plan a test
        // stores.
        DbHelper.getInstance().deleteAll(WordsState.class);
        DbHelper.getInstance().deleteAll(Plan.class);
        // Arguments are row id, word id, state and collect flag: climate (29) and affect (12) are
        // collected, ability (2) is not.
        state(1, 29, 2, 1);
        state(2, 2, 2, 0);
        state(3, 12, 2, 1);
    }

    /**
     * Builds one WordsState row and saves or updates it by id, so calling it again with the same
     * id replaces the row instead of adding another.
     */
    private static void state(int id, int wordId, int state, int collect) throws Exception {
        WordsState ws = new WordsState();
        ws.setId(id);
        ws.setWordsid(wordId);
        ws.setState(state);
        ws.setCollect(collect);
        DbHelper.getInstance().saveOrUpdate(ws);
    }

    /**
     * Builds, resumes and shows the activity from the intent (null for screens that need no
     * extras), then idles the main looper so work posted during startup runs before any rows are
     * read.
     */
    private static <T extends android.app.Activity> T shown(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * getChildAt indexes the rows currently laid out, so child matches the adapter position only
     * while the list is scrolled to the top.
     */
    private static String row(android.widget.AdapterView<?> list, int child, int textId) {
        return ((TextView) list.getChildAt(child).findViewById(textId)).getText().toString();
    }

    /**
     * The words video home (type 1) shows the first five of the type's videos from the server and "more";
     * with no plan, "plan now" opens the plan: the 37 of the 40 shipped words not yet learned over 3 days are 13
     * a day in 7 minutes; once stored, the home's "go on" opens the plan history.
     */
    @Test
    public void videoHomeShowsVideosAndRunsThePlan() throws Exception {
        User li = new User();
        li.setId(3);
        MyApp.getInstance().setUser(li);
        android.content.Context app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<VideoMainActivity> home = Robolectric.buildActivity(
                VideoMainActivity.class, new Intent(app, VideoMainActivity.class).putExtra("type", 1)).setup().visible();
        // The grid fills after the server answers; six children are five videos plus the "more"
        // cell at index 5.
        GridView grid = home.get().findViewById(R.id.video_main_gv1);
        StudyUser.await(() -> grid.getChildCount() == 6);
        assertEquals("六级词汇 第1讲", row(grid, 0, android.R.id.text1));
        assertEquals(app.getString(R.string.more_video), row(grid, 5, android.R.id.text1));

        home.get().findViewById(R.id.plan_now).performClick();
        CreatePlanActivity plan = shown(CreatePlanActivity.class, shadowOf(home.get()).getNextStartedActivity());
        // The end date is three days from today and is passed to onDateChanged as a date picker
        // would pass it, with no picker. 37 words over 3 days is 12.33, and the screen shows 13.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 3);
        plan.onDateChanged(null, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        assertEquals("13", ((TextView) plan.findViewById(R.id.word_count_day)).getText().toString());
        assertEquals("7", ((TextView) plan.findViewById(R.id.word_study_minute)).getText().toString());
        plan.findViewById(R.id.goplan).performClick();
        // The stored plan keeps 37, the number of words not yet learned when it was made.
        assertEquals(37, DbHelper.getInstance().findFirst(Plan.class).getWordSize());
        assertEquals(WordsActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming lets the home screen see the plan now stored, so "go on" opens the
        // history instead of the plan screen.
        home.pause().resume();
        home.get().findViewById(R.id.gogogo).performClick();
        HisPlanActivity history = shown(HisPlanActivity.class, shadowOf(home.get()).getNextStartedActivity());
        assertEquals("3", ((TextView) history.findViewById(R.id.plan_words_count)).getText().toString());
    }

    /** History: a 20-day plan of 10 words shows 1 word a day, and 3 of the 40 shipped words learned fill 7 % of the ring. */
    @Test
    public void planHistoryShowsDailyTargetAndProgress() throws Exception {
        // Dates are stored as millisecond strings; the L suffix keeps the 20-day span arithmetic
        // in long.
        Plan plan = new Plan();
        long now = System.currentTimeMillis();
        plan.setStartDate(String.valueOf(now));
        plan.setEndDate(String.valueOf(now + 20L * 24 * 60 * 60 * 1000));
        plan.setWordSize(10);
        DbHelper.getInstance().saveOrUpdate(plan);
        HisPlanActivity activity = Robolectric.buildActivity(HisPlanActivity.class).setup().get();
        // 10 words over 20 days is 0.5 a day, shown as 1. Progress is 3 of 40, or 7.5 %, and the
        // ring holds 7.
        assertEquals("1", ((TextView) activity.findViewById(R.id.word_count_day)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.plan_words_count)).getText().toString());
        assertEquals("40", ((TextView) activity.findViewById(R.id.words_count)).getText().toString());
        assertEquals(7, ((RoundProgressBar) activity.findViewById(R.id.plan_progress)).getProgress());
        assertEquals(activity.getString(R.string.plan_text1, 20), ((TextView) activity.findViewById(R.id.less_day)).getText().toString());
    }

    /** Tabs: the word book opens on all words; its "learned" button switches tab and title. */
    @Test
    public void wordBookSwitchesToLearnedTab() {
        // tabHost is static on WordsActivity, so the test reads the current tab through the class.
        WordsActivity activity = Robolectric.buildActivity(WordsActivity.class).setup().get();
        assertEquals(WordsActivity.allTag, WordsActivity.tabHost.getCurrentTabTag());
        // chanel2 is the "learned" button.
        activity.findViewById(R.id.chanel2).performClick();
        assertEquals(WordsActivity.getTag, WordsActivity.tabHost.getCurrentTabTag());
        assertEquals(activity.getString(R.string.words_get), ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
    }

    /** Learned words are listed A–Z and a tap opens the tapped word (ids in the shown order). */
    @Test
    public void learnedWordsOpenTheTappedWord() {
        WordsGetActivity activity = shown(WordsGetActivity.class, null);
        ListView list = activity.findViewById(R.id.country_lvcountry);
        assertEquals("3", ((TextView) activity.findViewById(R.id.plan_words_count)).getText().toString());
        assertEquals("ability affect climate", row(list, 1, R.id.word_name) + " " + row(list, 2, R.id.word_name) + " " + row(list, 3, R.id.word_name));
        // Tapping row 2 (affect) sends all learned ids in list order, {2, 12, 29}, with position
        // 1, because the header takes row 0 and position equals row minus one.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordInfoActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new int[] {2, 12, 29}, next.getIntArrayExtra("ids"));
        assertEquals(1, next.getIntExtra("position", -1));
    }

    /** All tab: its pages are the shipped high-frequency words (20 of them) and all 40; a tap opens that word. */
    @Test
    public void allWordsPagesOpenTheTappedWord() throws Exception {
        // Page 0 is the high-frequency list, and the first fragment's view is its ListView.
        WordsAllActivity activity = shown(WordsAllActivity.class, null);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(activity.getString(R.string.cet6_words_hf), pager.getAdapter().getPageTitle(0));
        ListView page = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(20, page.getCount());
        assertEquals("abandon", row(page, 0, R.id.word_name));
        // This page has no header, so tapping row 1 gives position 1 among the 20 ids.
        page.performItemClick(page.getChildAt(1), 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(20, next.getIntArrayExtra("ids").length);
        assertEquals(1, next.getIntExtra("position", -1));
    }

    /** Collected tab: deleting a word from the collection clears its collect flag. */
    @Test
    public void collectedWordCanBeRemoved() throws Exception {
        WordsCollectActivity activity = shown(WordsCollectActivity.class, null);
        ListView list = activity.findViewById(R.id.country_lvcountry);
        assertEquals("affect", row(list, 1, R.id.word_name));
        // The long-press listener is called directly; pressing the dialog's positive button clears
        // the collect flag, and idling lets the list refresh so climate moves up to row 1.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        WordsState affect = DbHelper.getInstance().findFirst(Selector.from(WordsState.class).where("wordsid", "=", 12));
        assertEquals(0, affect.getCollect());
        assertEquals("climate", row(list, 1, R.id.word_name));
    }

    /** Collected tab: a long press on the count header (row 0) offers no delete. */
    @Test
    public void headerRowOffersNoDelete() {
        WordsCollectActivity activity = shown(WordsCollectActivity.class, null);
        ListView list = activity.findViewById(R.id.country_lvcountry);
        // A long press on the header returns false, so the event is not handled.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        // Robolectric resets its dialog record between tests, so null means this test opened no
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
