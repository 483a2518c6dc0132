package com.evdanix.cet6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;


import com.evdanix.cet6.business.entity.Plan;
import com.evdanix.cet6.business.entity.Words;
import com.evdanix.cet6.business.entity.WordsState;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.plan.CreatePlanActivity;
import com.evdanix.cet6.ui.plan.HisPlanActivity;
import com.evdanix.cet6.ui.view.RoundProgressBar;
import com.evdanix.cet6.ui.word.WordInfoActivity;
import com.evdanix.cet6.ui.word.WordsActivity;
import com.evdanix.cet6.ui.word.WordsAllActivity;
import com.evdanix.cet6.ui.word.WordsCollectActivity;
import com.evdanix.cet6.ui.word.WordsGetActivity;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The word plan and the word book of the older CET-6 screens (jobs C137, C138). */
@RunWith(RobolectricTestRunner.class)
public class Cet6WordsPlanTest {

    @Before
    public void words() throws Exception {
        DbHelper.getInstance().deleteAll(Words.class);
        DbHelper.getInstance().deleteAll(WordsState.class);
        DbHelper.getInstance().deleteAll(Plan.class);
        String[] names = {"zeal", "banana", "apple", "cat", "dog", "egg", "fig", "gum", "hat", "ink"};
        for (int i = 0; i < names.length; i++) {
            Words w = new Words();
            w.setId(20 + i);
            w.setWord(names[i]);
            DbHelper.getInstance().saveOrUpdate(w);
        }
        state(1, 20, 2, 1);
        state(2, 21, 2, 0);
        state(3, 22, 2, 1);
    }

    private static void state(int id, int wordId, int state, int collect) throws Exception {
        WordsState ws = new WordsState();
        ws.setId(id);
        ws.setWordsid(wordId);
        ws.setState(state);
        ws.setCollect(collect);
        DbHelper.getInstance().saveOrUpdate(ws);
    }

    /** C137: 7 words left over 3 days gives 3 a day (rounded up) and 2 minutes; the plan is stored. */
    @Test
    public void createPlanSplitsRemainingWordsOverTheDays() throws Exception {
        CreatePlanActivity activity = Robolectric.buildActivity(CreatePlanActivity.class).setup().get();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 3);
        activity.onDateChanged(null, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        assertEquals("3", ((TextView) activity.findViewById(R.id.word_count_day)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.word_study_minute)).getText().toString());
        activity.findViewById(R.id.goplan).performClick();
        Plan plan = DbHelper.getInstance().findFirst(Plan.class);
        assertEquals(7, plan.getWordSize());
        assertEquals(WordsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** C137 history: a 20-day plan of 10 words shows 1 word a day, and 3 of 10 learned fill 30 % of the ring. */
    @Test
    public void planHistoryShowsDailyTargetAndProgress() throws Exception {
        Plan plan = new Plan();
        long now = System.currentTimeMillis();
        plan.setStartDate(String.valueOf(now));
        plan.setEndDate(String.valueOf(now + 20L * 24 * 60 * 60 * 1000));
        plan.setWordSize(10);
        DbHelper.getInstance().saveOrUpdate(plan);
        HisPlanActivity activity = Robolectric.buildActivity(HisPlanActivity.class).setup().get();
        assertEquals("1", ((TextView) activity.findViewById(R.id.word_count_day)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.plan_words_count)).getText().toString());
        assertEquals(30, ((RoundProgressBar) activity.findViewById(R.id.plan_progress)).getProgress());
        assertEquals(activity.getString(R.string.plan_text1, 20), ((TextView) activity.findViewById(R.id.less_day)).getText().toString());
    }

    /** C138 tabs: the word book opens on all words; its "learned" button switches tab and title. */
    @Test
    public void wordBookSwitchesToLearnedTab() {
        WordsActivity activity = Robolectric.buildActivity(WordsActivity.class).setup().get();
        assertEquals(WordsActivity.allTag, WordsActivity.tabHost.getCurrentTabTag());
        activity.findViewById(R.id.chanel2).performClick();
        assertEquals(WordsActivity.getTag, WordsActivity.tabHost.getCurrentTabTag());
        assertEquals(activity.getString(R.string.words_get), ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
    }

    /** C138: learned words are listed A–Z and a tap opens the tapped word (ids in the shown order). */
    @Test
    public void learnedWordsOpenTheTappedWord() {
        WordsGetActivity activity = Robolectric.buildActivity(WordsGetActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.country_lvcountry);
        assertEquals("3", ((TextView) activity.findViewById(R.id.plan_words_count)).getText().toString());
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordInfoActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new int[] {22, 21, 20}, next.getIntArrayExtra("ids"));
        assertEquals(0, next.getIntExtra("position", -1));
    }

    /** C138 all tab: its pages are the high-frequency words and all words; a tap opens that word. */
    @Test
    public void allWordsPagesOpenTheTappedWord() throws Exception {
        Words hf = DbHelper.getInstance().findById(Words.class, 24);
        hf.setHf(1);
        DbHelper.getInstance().saveOrUpdate(hf);
        WordsAllActivity activity = Robolectric.buildActivity(WordsAllActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(activity.getString(R.string.cet6_words_hf), pager.getAdapter().getPageTitle(0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView page = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(1, page.getCount());
        page.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new int[] {24}, next.getIntArrayExtra("ids"));
    }

    /** C138 collected tab: deleting a word from the collection clears its collect flag. */
    @Test
    public void collectedWordCanBeRemoved() throws Exception {
        WordsCollectActivity activity = Robolectric.buildActivity(WordsCollectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.country_lvcountry);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        WordsState apple = DbHelper.getInstance().findFirst(Selector.from(WordsState.class).where("wordsid", "=", 22));
        assertEquals(0, apple.getCollect());
        assertEquals(2, list.getAdapter().getCount());
    }
}
