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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C68 then C65: the app's start unpacks the bundled words.zip, and a word's detail page reads its
 * word, phonetic and meaning from the unpacked words.db.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledWordDbTest {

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
        assertTrue(db.exists() && !zip.exists());
        return app;
    }

    /** C63, C64: the A–Z list shows the bundled words, and the search suggests the ones that contain the text typed. */
    @Test
    public void vocabularyListsAndSearchesTheBundledWords() throws Exception {
        unpacked();
        VocabularyActivity_ list = Robolectric.buildActivity(VocabularyActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, VocabularyActivity.wordList.size());
        assertTrue(list.getListView().getAdapter().getCount() > 0);

        SearchVocabularyActivity_ search = Robolectric.buildActivity(SearchVocabularyActivity_.class).setup().get();
        android.widget.AutoCompleteTextView input = search.findViewById(R.id.cet_activity_search_words_actv);
        ((android.widget.Filterable) input.getAdapter()).getFilter().filter("achi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, input.getAdapter().getCount());
        assertEquals("achieve", ((com.evdanix.cet.entity.WordsObject) input.getAdapter().getItem(0)).getWord());
    }

    /** C58: a level of the mission map opens its first group's cards with the bundled words. */
    @Test
    public void levelShowsItsFirstWord() throws Exception {
        android.app.Application app = unpacked();
        Intent intent = new Intent(app, com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity_.class)
                .putExtra("chapter", 1).putExtra("mission", 1).putExtra("highWords", false)
                .putExtra("chapterLast", 1).putExtra("missionLast", 2);
        android.app.Activity level = Robolectric.buildActivity(com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity_.class, intent).setup().get();
        for (int i = 0; i < 50 && !shows(level.getWindow().getDecorView(), "abandon"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(shows(level.getWindow().getDecorView(), "abandon"));
    }

    /** C59: the quiz after a group asks its first word from the bundled words. */
    @Test
    public void quizAsksTheGroupsWords() throws Exception {
        android.app.Application app = unpacked();
        Intent intent = new Intent(app, com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity_.class)
                .putExtra("chapter", 1).putExtra("mission", 1).putExtra("group", 1).putExtra("wordindex", 1)
                .putExtra("highWords", false).putExtra("chapterLast", 1).putExtra("missionLast", 2);
        android.app.Activity quiz = Robolectric.buildActivity(com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity_.class, intent).setup().get();
        for (int i = 0; i < 50 && !shows(quiz.getWindow().getDecorView(), "abandon"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(shows(quiz.getWindow().getDecorView(), "abandon"));
    }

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

        Intent intent = new Intent(app, WordDetailActivity_.class)
                .putExtra("ids", new int[]{1, 7}).putExtra("position", 1);
        WordDetailActivity_ activity = Robolectric.buildActivity(WordDetailActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.viewpager.widget.ViewPager pager = findPager(activity.getWindow().getDecorView());
        android.view.View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.word_name);
            if ("achieve".contentEquals(name.getText())) page = pager.getChildAt(i);
        }
        assertEquals("achieve", ((TextView) page.findViewById(R.id.word_name)).getText().toString());
    }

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
