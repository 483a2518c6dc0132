/*
 * Robolectric tests over the bundled word database. unpacked(), which other test classes also
 * call, starts the app and polls until words.zip has been unpacked into words.db. The tests then
 * cover the A–Z list and search, a level's cards through the countdown into the quiz, a resumed
 * quiz, the half-done-level dialog and a word's detail page. waitFor and shows poll the main
 * looper until a given text appears anywhere under a window. WordsUser is signed out after each
 * test so that a sign-in does not leak into the next one.
 */
package com.evdanix.cet.activity.words.wordList;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.wordList.view.SearchVocabularyActivity_;
import com.evdanix.cet.activity.words.wordList.view.VocabularyActivity;
import com.evdanix.cet.activity.words.wordList.view.VocabularyActivity_;
import com.evdanix.cet.activity.words.wordList.view.WordDetailActivity_;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.util.CetPathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start unpacks the bundled words.zip, and a word's detail page reads its
 * word, phonetic and meaning from the unpacked words.db.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledWordDbTest {
    /**
     * WordsUser is a shared singleton, so any test that signs in would otherwise leave later tests
     * signed in.
     */
    @org.junit.After
    public void signOut() {
        com.evdanix.english.words.WordsUser.INSTANCE.signOut();
    }

    /** The app after its start has unpacked the bundled words.db. */
    public static android.app.Application unpacked() throws Exception {
        android.app.Application app = AppStart.agreed();
        File db = new File(CetPathUtils.getResourceDir() + "words.db");
        File zip = new File(CetPathUtils.getResourceDir() + "words.zip");
        // The unzip thread deletes words.zip once words.db is written.
        for (int i = 0; i < 300 && !(db.exists() && !zip.exists()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Fails here if the wait timed out before the unzip finished.
        assertTrue(db.exists() && !zip.exists());
        return app;
    }

    /** The A–Z list shows the bundled words, and the search suggests the ones that contain the text typed. */
    @Test
    public void vocabularyListsAndSearchesTheBundledWords() throws Exception {
        unpacked();
        VocabularyActivity_ list = Robolectric.buildActivity(VocabularyActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The static word list holds all 40 bundled words once the list has loaded.
        assertEquals(40, VocabularyActivity.wordList.size());
        assertTrue(list.getListView().getAdapter().getCount() > 0);

        SearchVocabularyActivity_ search = Robolectric.buildActivity(SearchVocabularyActivity_.class).setup().get();
        android.widget.AutoCompleteTextView input = search.findViewById(R.id.cet_activity_search_words_actv);
        ((android.widget.Filterable) input.getAdapter()).getFilter().filter("achi");
        // Filter results are delivered on the main looper, so it is idled before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, input.getAdapter().getCount());
        assertEquals("achieve", ((com.evdanix.cet.entity.WordsObject) input.getAdapter().getItem(0)).getWord());
    }

    /**
     * A level opened as the mission map opens it shows its first group's cards; after "认识" and
     * the next button on each, the last card's button is "开始练习", which starts the countdown and then the
     * quiz, asking the group's first word with its meaning among the options.
     */
    @Test
    public void levelLearnsItsGroupThenQuizzesIt() throws Exception {
        android.app.Application app = unpacked();
        // Opens the level the way the mission map does.
        com.evdanix.cet.util.AppNavigator.getInstance().openWordsLearned(app, 1, 1, false, 1, 2);
        androidx.fragment.app.FragmentActivity level = (androidx.fragment.app.FragmentActivity) Robolectric.buildActivity(
                com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity_.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        androidx.viewpager.widget.ViewPager pager = level.findViewById(R.id.learnword_vp);
        // Waits until the first card's word has loaded.
        waitFor(level, "abandon");
        Intent practice = null;
        // At most 10 cards; the loop stops early if an activity is started.
        for (int card = 0; card < 10 && practice == null; card++) {
            android.view.View page = null;
            // The pager keeps neighbouring fragments alive, so the current card is the fragment
            // whose "index" argument equals the pager's current item.
            for (androidx.fragment.app.Fragment f : level.getSupportFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("index") == pager.getCurrentItem()) page = f.getView();
            }
            page.findViewById(R.id.textview_know).performClick();
            // Progress counts the known cards out of 10.
            assertEquals((card + 1) + "/10", ((TextView) level.findViewById(R.id.progress_num)).getText().toString());
            assertEquals(card == 9 ? "开始练习" : "下一个", ((TextView) page.findViewById(R.id.next)).getText().toString());
            page.findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            practice = shadowOf(app).getNextStartedActivity();
            // Only the last card's button may start anything.
            if (card < 9) assertEquals(null, practice);
        }
        assertEquals(com.evdanix.cet.activity.words.wordlearned.BeforePracticeActivity_.class.getName(), practice.getComponent().getClassName());

        android.app.Activity countdown = Robolectric.buildActivity(com.evdanix.cet.activity.words.wordlearned.BeforePracticeActivity_.class, practice).setup().visible().get();
        Intent quiz = null;
        // Polls up to 100 rounds of 50 ms for the countdown screen to start the quiz.
        for (int i = 0; i < 100 && quiz == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            quiz = shadowOf(countdown).getNextStartedActivity();
        }
        android.app.Activity prise = Robolectric.buildActivity(com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity_.class, quiz).setup().visible().get();
        waitFor(prise, "abandon");
        assertTrue(shows(prise.getWindow().getDecorView(), "v.放弃；抛弃"));
    }

    /**
     * A level resumed from the mission map's "continue" (cache cleared, submitted, then openWordsPrise): the quiz asks the
     * saved group's words (group 2 starts with "advantage", n. 优势；好处).
     */
    @Test
    public void resumedQuizAsksTheGroupsWords() throws Exception {
        android.app.Application app = unpacked();
        // Clearing the static cache and marking it submitted makes the quiz load its group from
        // the intent instead of leftover state from an earlier test.
        com.evdanix.cet.activity.words.wordlearned.WordLearnedCache.currentMission = null;
        com.evdanix.cet.activity.words.wordlearned.WordLearnedCache.isSubmitted = true;
        com.evdanix.cet.util.AppNavigator.getInstance().openWordsPrise(app, 1, 1, 2, 1, false, 1, 2);
        android.app.Activity quiz = Robolectric.buildActivity(com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity_.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        waitFor(quiz, "advantage");
        assertTrue(shows(quiz.getWindow().getDecorView(), "advantage"));
        assertTrue(shows(quiz.getWindow().getDecorView(), "n.优势；好处"));
        assertFalse(quiz.isFinishing());
    }

    /**
     * A level left half-done asks on the mission map whether to start again or go on, and both buttons read;
     * so do those of the old map's dialog (MissionAvtivity, which nothing opens and which sets no layout of its own).
     */
    @Test
    public void halfDoneLevelAsksRestartOrContinue() throws Exception {
        android.app.Application app = unpacked();
        com.evdanix.english.words.WordsUser.INSTANCE.signIn();
        // Saves a record for the level so that tapping it opens the restart-or-continue choice
        // instead of the cards.
        com.evdanix.cet.common.user.RecordManager.getInstance().saveRecord(0, 1, 1, 2, 1, 0, 0, 0, 0, false, 0, 0);
        com.evdanix.cet.util.AppNavigator.openMissionPager(app, false);
        android.app.Activity map = Robolectric.buildActivity(com.evdanix.cet.activity.words.mission.MissionPagerActivity_.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // The second level's number appearing shows that the grid has laid out its items.
        waitFor(map, "2");
        android.widget.GridView grid = map.findViewById(R.id.gridview_mission_pager);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // isShown is true only if the button and all its parents are visible.
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.tv_restart).isShown());
        assertEquals("重新开始", ((TextView) dialog.findViewById(R.id.tv_restart)).getText().toString());
        assertEquals("继续学习", ((TextView) dialog.findViewById(R.id.tv_goon)).getText().toString());

        // Builds the old dialog directly with the layout, since no screen opens it.
        android.app.Dialog old = new com.evdanix.cet.view.DownloadDialog(map, R.layout.dialog_chosegoon);
        old.show();
        assertEquals("重新开始", ((TextView) old.findViewById(R.id.tv_restart)).getText().toString());
        assertEquals("继续学习", ((TextView) old.findViewById(R.id.tv_goon)).getText().toString());
    }

    /**
     * Gives up quietly after 50 rounds of 100 ms; the caller's assertions then report what is
     * missing.
     */
    private static void waitFor(android.app.Activity activity, String text) throws Exception {
        for (int i = 0; i < 50 && !shows(activity.getWindow().getDecorView(), text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; substrings do
     * not match.
     */
    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void bundledDbUnpacksAndShowsAWord() throws Exception {
        android.app.Application app = unpacked();

        // Position 1 of the ids {1, 7} selects word 7, "achieve".
        Intent intent = new Intent(app, WordDetailActivity_.class)
                .putExtra("ids", new int[]{1, 7}).putExtra("position", 1);
        WordDetailActivity_ activity = Robolectric.buildActivity(WordDetailActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.viewpager.widget.ViewPager pager = findPager(activity.getWindow().getDecorView());
        android.view.View page = pager.getChildAt(0);
        // Pager children follow attach order, not page position, so they are scanned for
        // "achieve", with child 0 as the fallback.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.word_name);
            if ("achieve".contentEquals(name.getText())) page = pager.getChildAt(i);
        }
        assertEquals("achieve", ((TextView) page.findViewById(R.id.word_name)).getText().toString());
    }

    /**
     * Depth-first search returning the first ViewPager, or null if there is none.
     */
    private static androidx.viewpager.widget.ViewPager findPager(android.view.View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager) return (androidx.viewpager.widget.ViewPager) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                androidx.viewpager.widget.ViewPager p = findPager(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
