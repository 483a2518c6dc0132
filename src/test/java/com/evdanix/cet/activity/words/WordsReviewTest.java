/*
 * Robolectric tests that drive the old words review screens against a stub server. Each test signs
 * a user in through studied(), which unpacks the bundled words, marks word 1 as tested and marks
 * word 7 wrong. It then opens a screen through AppNavigator, a pop-up or a plain intent, and
 * builds the activity from the intent that was started. Checks read the pages of the screen's
 * ViewPager, click options and read back the word states that WordStateHelper stores for the
 * logged-in user. The sync tests count what reached the stub server under "syncedWordStates", and
 * pager() digs the pager out of any window.
 */
package com.evdanix.cet.activity.words;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.intelligencewords.IntelligentceActivity_;
import com.evdanix.cet.activity.words.mission.SynchronizeDataActivity_;
import com.evdanix.cet.activity.words.mission.view.WordsAlertDialog;
import com.evdanix.cet.activity.words.mission.view.WordsWrongBookOpenTypeSelectDialog;
import com.evdanix.cet.activity.words.newwords.NewwordsActivity_;
import com.evdanix.cet.activity.words.wordList.BundledWordDbTest;
import com.evdanix.cet.activity.words.wordList.view.VocabularyActivity_;
import com.evdanix.cet.activity.words.wrongwords.WrongWordActivity_;
import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.stubserver.StubServerRule;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import static com.evdanix.cet.start.StudyUser.await;
import static com.evdanix.cet.start.StudyUser.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old words' review screens (smart review, wrong words, new words), their pop-ups and the progress sync. */
@RunWith(RobolectricTestRunner.class)
public class WordsReviewTest {
    /**
     * Gives each test its own stub server; the sync tests read the word states it received.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Words 1 (abandon) and 7 (achieve) of the bundled database: one tested, one answered wrong, as the quizzes store them. */
    private static Application studied() throws Exception {
        // Sign-in comes first because the states written next are read back later with the
        // logged-in user's id.
        Application app = StudyUser.signedIn("13800000001", "study123");
        // Blocks until words.db is unpacked; the screens read each word's text from it.
        BundledWordDbTest.unpacked();
        // Word 1 becomes the tested word, which is the one the first smart review asks.
        WordStateHelper.getInstance().updateTestTime(1, 3000);
        // Word 7 becomes the only wrong word, so the wrong-word book has exactly one page.
        WordStateHelper.getInstance().markWrong(7);
        return app;
    }

    /** The first smart review asks the studied word; a right answer moves it to the next round. */
    @Test
    public void smartReviewAsksTheStudiedWords() throws Exception {
        Application app = studied();
        // A bare host activity serves as the context the navigator starts the review from.
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ReviewType.zero is the first review round; the title asserted below depends on it.
        AppNavigator.openIntelligentWords(from, TestPaperEnum.ReviewType.zero);
        // started(...) supplies the intent the navigator started, so the activity sees the extras
        // the navigator put in it.
        Activity review = Robolectric.buildActivity(IntelligentceActivity_.class, started(app, IntelligentceActivity_.class)).setup().get();
        assertEquals("首次复习", ((TextView) review.findViewById(R.id.textview_action_title)).getText().toString());
        // With only one studied word the adapter holds one page (asserted next), so child 0 is the
        // asked word.
        View page = pager(review).getChildAt(0);
        // The text under the word is read before any click, because the loop matches options
        // against it.
        String shown = ((TextView) page.findViewById(R.id.tv_hantoying_intelligence)).getText().toString();
        assertEquals(1, pager(review).getAdapter().getCount());
        assertEquals("abandon", ((TextView) page.findViewById(R.id.words_prise_intelligence)).getText().toString());
        // The right option: the word itself, or its meaning (shown under it) when the question asks meanings.
        for (int id : new int[]{R.id.tv_a_intelligence, R.id.tv_b_intelligence, R.id.tv_c_intelligence, R.id.tv_d_intelligence}) {
            CharSequence option = ((TextView) page.findViewById(id)).getText();
            // Every matching option is clicked, not only the first, so the loop works whichever
            // question form was drawn.
            if ("abandon".contentEquals(option) || shown.contentEquals(option)) {
                page.findViewById(id).performClick();
            }
        }
        // Reads the state with the current user's id, the same user studied() signed in.
        assertEquals(1, WordStateHelper.getInstance().getWordState(1, LoginUserInfoHelper.getInstance().getUserId()).getReview_state());
    }

    /** The smart review page's "analysis" opens the asked word's analysis. */
    @Test
    public void smartReviewAnalysisShowsTheWord() throws Exception {
        Application app = studied();
        AppNavigator.openIntelligentWords(Robolectric.buildActivity(FragmentActivity.class).setup().get(), TestPaperEnum.ReviewType.zero);
        Activity review = Robolectric.buildActivity(IntelligentceActivity_.class, started(app, IntelligentceActivity_.class)).setup().get();
        // The analysis link sits on the page, but the bar it opens belongs to the activity, so the
        // next checks search the activity rather than the page.
        pager(review).getChildAt(0).findViewById(R.id.tv_prisenanlysis_intelligence).performClick();
        assertEquals(View.VISIBLE, review.findViewById(R.id.intelligencewords_analysis_bar).getVisibility());
        assertEquals("abandon", ((TextView) review.findViewById(R.id.textview_wordanalysis_intelligence)).getText().toString());
    }

    /** The wrong-word book, opened Chinese→English from its pop-up, asks the word answered wrong. */
    @Test
    public void wrongWordBookAsksTheWrongWords() throws Exception {
        // The pop-up's Chinese→English choice must reach the book as the "subjecttype" extra.
        Intent intent = openWrongWordBookChineseToEnglish(studied());
        assertEquals(TestPaperEnum.TestType.ch_en, intent.getSerializableExtra("subjecttype"));
        Activity book = Robolectric.buildActivity(WrongWordActivity_.class, intent).setup().get();
        // One page, because studied() marked only word 7 wrong.
        assertEquals(1, pager(book).getAdapter().getCount());
        View page = pager(book).getChildAt(0);
        assertEquals("achieve", ((TextView) page.findViewById(R.id.words_prise_wrong)).getText().toString());
    }

    /** Opened with no question type, the wrong-word book asks fill-in-the-blank, the type it loads. */
    @Test
    public void wrongWordBookWithoutATypeAsksFillInTheBlank() throws Exception {
        Application app = studied();
        // A plain intent with no "subjecttype" extra, so the book falls back to its default type.
        Activity book = Robolectric.buildActivity(WrongWordActivity_.class, new Intent(app, WrongWordActivity_.class)).setup().get();
        assertEquals(1, pager(book).getAdapter().getCount());
        // The title joins the book's name and the question type it loaded.
        assertEquals("错词本.选词填空", ((TextView) book.findViewById(R.id.textview_action_title)).getText().toString());
    }

    /** Once the page's time runs out the answer is shown and the options lock; only "next" moves on. */
    @Test
    public void wrongWordBookLocksTheOptionsAtTimeUp() throws Exception {
        Activity book = Robolectric.buildActivity(WrongWordActivity_.class, openWrongWordBookChineseToEnglish(studied())).setup().get();
        View page = pager(book).getChildAt(0);
        // The time-up event the activity posts when page 0's countdown reaches zero.
        EventBus.getDefault().post(0);
        // After time-up the answer area is visible even though no option has been clicked.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearlayout_know_wrong).getVisibility());
        View right = null;
        // Keeps the last option whose text is the word; if none matches, right stays null and the
        // click below throws.
        for (int id : new int[]{R.id.tv_a_wrong, R.id.tv_b_wrong, R.id.tv_c_wrong, R.id.tv_d_wrong}) {
            right = "achieve".contentEquals(((TextView) page.findViewById(id)).getText()) ? page.findViewById(id) : right;
        }
        // Clicking the right answer after time-up must not clear the wrong mark, so iswrong stays
        // 1.
        right.performClick();
        assertEquals(1, WordStateHelper.getInstance().getWordState(7, LoginUserInfoHelper.getInstance().getUserId()).getIswrong());
        // "Next" on the only page ends the book and shows its result dialog.
        page.findViewById(R.id.tv_prisenext_wrong).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        // Zero right answers, because the late click did not count.
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_doright_num)).getText().toString());
    }

    /** Opens the wrong-word book from its pop-up, Chinese→English, and returns the intent that starts it. */
    private static Intent openWrongWordBookChineseToEnglish(Application app) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WordsWrongBookOpenTypeSelectDialog.Companion.newInstance().show(from.getSupportFragmentManager(), "type");
        // Commits the show() at once so that getView() below is not null.
        from.getSupportFragmentManager().executePendingTransactions();
        View dialog = ((WordsWrongBookOpenTypeSelectDialog) from.getSupportFragmentManager().findFragmentByTag("type")).getView();
        // The Chinese→English choice starts WrongWordActivity_ with its type extra.
        dialog.findViewById(R.id.cet_wrong_book_open_type_zh_en_tv).performClick();
        return started(app, WrongWordActivity_.class);
    }

    /** The word list's new-words book drills the words marked new. */
    @Test
    public void newWordsBookDrillsTheNewWords() throws Exception {
        Application app = studied();
        VocabularyActivity_ list = Robolectric.buildActivity(VocabularyActivity_.class).setup().get();
        // Marks word 7 as new, with the list as the context.
        WordStateHelper.getInstance().addNewWord(list, 7);
        // The title bar's right action opens the new-words book.
        list.findViewById(R.id.text_action2_rigjht_layout).performClick();
        Activity book = Robolectric.buildActivity(NewwordsActivity_.class, started(app, NewwordsActivity_.class)).setup().get();
        // Progress starts at none done out of the one new word.
        assertEquals("0/1", ((TextView) book.findViewById(R.id.progress_num_newwords)).getText().toString());
        View page = pager(book).getChildAt(0);
        assertEquals("achieve", ((TextView) page.findViewById(R.id.textview_wordbelow)).getText().toString());
    }

    /**
     * After login the sync screen uploads the words studied here; on a fresh install the same
     * sync brings them back down.
     */
    @Test
    public void loginSyncUploadsAndDownloadsTheWordProgress() throws Exception {
        Application app = studied();
        // The screen UserSessionManager.onLoginSuccess opens.
        Activity first = Robolectric.buildActivity(SynchronizeDataActivity_.class, AppNavigator.createSyncIntent(app, false)).setup().get();
        // The sync screen finishes itself once the sync ends, so finishing marks completion.
        await(first::isFinishing);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        // Both seeded states, words 1 and 7, reached the server.
        assertEquals(2, server.server().list("syncedWordStates").size());
        // An uploaded state has its synchronize flag set to 1.
        assertEquals(1, WordStateHelper.getInstance().getWordState(7, LoginUserInfoHelper.getInstance().getUserId()).getSynchronize());

        // Emptying the local word-state table stands for a fresh install; the second sync must
        // restore word 7's wrong mark from the server.
        DatabaseProvider.getUserDb().deleteAll(WordStateTable.class);
        Activity second = Robolectric.buildActivity(SynchronizeDataActivity_.class, AppNavigator.createSyncIntent(app, false)).setup().get();
        await(second::isFinishing);
        assertEquals(1, WordStateHelper.getInstance().getWordState(7, LoginUserInfoHelper.getInstance().getUserId()).getIswrong());
    }

    /** Offline: the sync screen says so and shows its retry, which syncs once the network is back. */
    @Test
    public void offlineSyncRetriesOnline() throws Exception {
        Application app = studied();
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // Keeps the real network info so it can be restored for the retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the app sees itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity sync = Robolectric.buildActivity(SynchronizeDataActivity_.class, AppNavigator.createSyncIntent(app, false)).setup().get();
        assertEquals(app.getString(R.string.net_error_tip), ShadowToast.getTextOfLatestToast());
        // The sync screen's own dialog (a pop-up of the login may have shown after it).
        Dialog dialog = null;
        // Keeps the last shown dialog that holds the sync failure layout and ignores the others.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.linear_synchronize_fail) != null ? shown : dialog;
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_synchronize_fail).getVisibility());

        // Brings the network back before the retry is tapped.
        shadowOf(network).setActiveNetworkInfo(online);
        // The failure text doubles as the retry button.
        dialog.findViewById(R.id.text_synchronize_fail).performClick();
        await(sync::isFinishing);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        // Still two states, so the retry uploaded the same set once.
        assertEquals(2, server.server().list("syncedWordStates").size());
    }

    /** The words pop-ups: the reminder with its given texts closes on confirm; the "will block" notice shows its date. */
    @Test
    public void wordPopUpsShowTheirTexts() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog takes the title and the second button text as arguments; the title is checked
        // below.
        WordsAlertDialog alert = WordsAlertDialog.Companion.newInstance("先去闯关吧", "暂不");
        alert.show(host.getSupportFragmentManager(), "alert");
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals("先去闯关吧", ((TextView) alert.getView().findViewById(R.id.cet_words_alert_title_tv)).getText().toString());
        // Confirm dismisses the dialog; the pending removal is run next so the lookup by tag sees
        // it gone.
        alert.getView().findViewById(R.id.cet_words_alert_confirm_tv).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("alert") == null);

        // The notice's stop-service text depends on the default time zone, so it is pinned and
        // then restored in finally, keeping other tests on the JVM default.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            WillBlockDialogFragment block = new WillBlockDialogFragment();
            block.show(host.getSupportFragmentManager(), "block");
            host.getSupportFragmentManager().executePendingTransactions();
            assertEquals("1月9日 停止服务", ((TextView) block.getView().findViewById(R.id.stop_service_time_tv)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Searches from the decor view, so it finds the screen's pager wherever the layout nests it.
     */
    private static ViewPager pager(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first ViewPager in child order, or null if there is
     * none; callers use the result without a null check.
     */
    private static ViewPager find(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ViewPager p = find(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
