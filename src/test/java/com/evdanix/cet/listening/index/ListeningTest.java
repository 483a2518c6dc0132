/*
 * Covers the listening screens against a stub server holding papers, articles, sentences, user
 * papers and answers. Each test signs a user in through StudyUser and opens either the index or
 * the study activity with a hand-built bundle. It waits for network answers with StudyUser.await,
 * then checks the views and the records the app wrote back to the server. Progress and answers are
 * seeded before a screen opens, since the screens read them while loading. Leaving and coming back
 * are driven through ActivityController.
 */
package com.evdanix.cet.listening.index;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionRadioGroup;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyActivity;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordBottomDialog;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Listening: index, paper list, sentence study, review, article list, exercise, report, word look-up. */
@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    /**
     * JUnit builds a new rule for each test method, so seeded and written records belong to one
     * test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Collects every view of the given type in the tree, root included, parents before their
     * children. The exercise tests take the first option group found this way.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Starts the listening entry through the app's own launch url and checks, through the package
     * manager, that the url resolves to the index activity. It then builds the activity from that
     * intent and waits for the paper name, so callers see loaded data.
     */
    private ActivityController<ListenIndexActivity> openIndex(Application app) {
        AppNavigator.openUrl(app, AppNavigator.buildLaunchUrl(app, "ListenActivity"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ListenIndexActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<ListenIndexActivity> controller = Robolectric.buildActivity(ListenIndexActivity.class, intent).setup();
        StudyUser.await(() -> controller.get().paperNameView.getText().length() > 0);
        return controller;
    }

    /**
     * Builds the extras the study activity reads from its bundleKey bundle. Tests set studied
     * equal to the sentence count to reach the later pages: 3 of 3 on article 801 reaches the
     * exercise, 2 of 2 on article 802 the whole original.
     */
    private static Bundle article(long paper, long article, int sentences, int studied) {
        Bundle bundle = new Bundle();
        bundle.putLong("paperId", paper);
        bundle.putLong("articleId", article);
        bundle.putInt("articleListeningSencenceNumber", sentences);
        bundle.putInt("currentStudyWithNumber", studied);
        bundle.putString("articleTitle", "A Section A News Report 1");
        bundle.putString("paperTitle", "四级听力练习一 第1套");
        return bundle;
    }

    /**
     * With pitchOnListenListTab true, the study activity opens on its article-list tab.
     */
    private static ListeningStudyActivity study(Bundle bundle, boolean listTab) {
        Intent intent = new Intent().putExtra("bundleKey", bundle).putExtra("pitchOnListenListTab", listTab);
        return Robolectric.buildActivity(ListeningStudyActivity.class, intent).setup().get();
    }

    @Test
    public void indexShowsCurrentPaperAndStartOpensStudy() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        ListenIndexActivity index = openIndex(app).get();

        assertEquals("四级听力练习一 第1套", index.paperNameView.getText().toString());
        // The bracketed count is studied over total sentences: 0 of the 3 in article 801 for a
        // fresh user.
        assertEquals("A Section A News Report 1（0/3）", index.selectArticleView.getText().toString());
        assertEquals(View.VISIBLE, index.startStudyView.getVisibility());
        Finger.tap(index.startStudyView);
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(ListeningStudyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(801, started.getBundleExtra("bundleKey").getLong("articleId"));
    }

    @Test
    public void choosingAnotherPaperMovesTheIndexToIt() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        ActivityController<ListenIndexActivity> controller = openIndex(app);
        ListenIndexActivity index = controller.get();
        // The index is paused and stopped while the paper list is on top, so restart and resume
        // later run its return path.
        controller.pause().stop();
        ListenPaperListActivity list = Robolectric.buildActivity(ListenPaperListActivity.class,
                new Intent().putExtra(ListenPaperListActivity.SELECTED_ID_EXTRA, 81L)).setup().get();
        RecyclerView papers = list.findViewById(R.id.listen_paper_list_rv);
        StudyUser.await(() -> papers.getAdapter().getItemCount() == 3);
        assertEquals(3, papers.getAdapter().getItemCount());
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition finds none.
        papers.measure(0, 0);
        papers.layout(0, 0, 1000, 2000);
        // The selected free paper shows no lock, and a locked VIP paper no selected mark.
        assertNotEquals(View.VISIBLE, papers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listen_paper_lock_sdv).getVisibility());
        assertNotEquals(View.VISIBLE, papers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.listen_paper_selected_mark_sdv).getVisibility());

        // The VIP paper stays closed to a user without VIP.
        papers.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(app.getString(R.string.listen_paper_only_vip), ShadowToast.getTextOfLatestToast());
        // Choosing the free second paper must finish the list.
        papers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(list.isFinishing());

        // Back on the index: it takes the chosen paper, tells the server, and shows it.
        controller.restart().resume();
        StudyUser.await(() -> index.paperNameView.getText().toString().startsWith("四级听力练习二"));
        assertEquals("四级听力练习二 第2套", index.paperNameView.getText().toString());
    }

    @Test
    public void studyShowsSentencesAndUnderstoodMovesOn() {
        StudyUser.signedIn("13800000001", "study123");
        ListeningStudyActivity activity = study(article(81, 801, 3, 0), false);
        // The progress view exists only once the study page is in place, so the lookup is
        // null-checked inside the wait.
        StudyUser.await(() -> activity.findViewById(R.id.study_progress_tv) != null
                && "1/3".equals(text(activity, R.id.study_progress_tv)));
        assertEquals("1/3", text(activity, R.id.study_progress_tv));

        // Understood stores progress on the server and moves the counter. Both are awaited, then
        // the stored studySentenceNo must be 1 and the view must show 2/3.
        activity.findViewById(R.id.listen_ok_btn).performClick();
        StudyUser.await(() -> server.server().list("listenUserPapers").size() > 0
                && server.server().list("listenUserPapers").get(0).getAsJsonObject().has("studySentenceNo"));
        StudyUser.await(() -> "2/3".equals(text(activity, R.id.study_progress_tv)));
        JsonObject progress = server.server().list("listenUserPapers").get(0).getAsJsonObject();
        assertEquals(1, progress.get("studySentenceNo").getAsInt());
        assertEquals("2/3", text(activity, R.id.study_progress_tv));
    }

    @Test
    public void finishedArticleShowsTheWholeOriginal() {
        StudyUser.signedIn("13800000001", "study123");
        // Article 802 with both sentences studied opens on the whole original, one row per
        // sentence.
        ListeningStudyActivity activity = study(article(82, 802, 2, 2), false);
        StudyUser.await(() -> activity.findViewById(R.id.cet_listening_chapter_all_original_rcv) != null
                && ((RecyclerView) activity.findViewById(R.id.cet_listening_chapter_all_original_rcv)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.cet_listening_chapter_all_original_rcv)).getAdapter().getItemCount() > 0);
        RecyclerView all = activity.findViewById(R.id.cet_listening_chapter_all_original_rcv);
        assertEquals(2, all.getAdapter().getItemCount());
    }

    // Translate tapped, then the page left before the VIP answer comes: the late answer must not crash.
    @Test
    public void translateAnswerAfterLeavingTheWholeOriginalIsDropped() {
        StudyUser.signedIn("13800000002", "vip456");
        ActivityController<ListeningStudyActivity> controller = Robolectric.buildActivity(ListeningStudyActivity.class,
                new Intent().putExtra("bundleKey", article(82, 802, 2, 2))).setup();
        StudyUser.await(() -> controller.get().findViewById(R.id.review_chapter_all_original_translate_text_tv) != null);
        VipHelper.Companion.reset(); // status not held yet, so the tap asks the server
        Finger.tap(controller.get().findViewById(R.id.review_chapter_all_original_translate_text_tv));
        // Destroys the page while the VIP request is still open. The answer is then awaited and
        // the main looper idled, so the late callback runs against the destroyed page; the test
        // passes only if nothing throws.
        controller.pause().stop().destroy();
        StudyUser.await(VipHelper.Companion::isVip);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VipHelper.Companion.isVipActive());
    }

    @Test
    public void articleListTabListsThePapersArticles() {
        StudyUser.signedIn("13800000001", "study123");
        ListeningStudyActivity activity = study(article(81, 801, 3, 0), true);
        StudyUser.await(() -> activity.findViewById(R.id.listening_articles_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.listening_articles_rv)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.listening_articles_rv)).getAdapter().getItemCount() > 0);
        RecyclerView articles = activity.findViewById(R.id.listening_articles_rv);
        // Paper 81 must list exactly one article.
        assertEquals(1, articles.getAdapter().getItemCount());
    }

    @Test
    public void exerciseAnswerIsSentToTheServer() {
        StudyUser.signedIn("13800000001", "study123");
        // With all 3 sentences of article 801 studied, the page reaches the exercise; the first
        // option group found is the one clicked below.
        ListeningStudyActivity activity = study(article(81, 801, 3, 3), false);
        StudyUser.await(() -> !views(activity.getWindow().getDecorView(), ListeningExerciseOptionRadioGroup.class).isEmpty()
                && views(activity.getWindow().getDecorView(), ListeningExerciseOptionRadioGroup.class).get(0).getChildCount() > 0);
        ListeningExerciseOptionRadioGroup options = views(activity.getWindow().getDecorView(), ListeningExerciseOptionRadioGroup.class).get(0);
        // Clicks the first option, which must reach the server as answer A to title 811.
        options.getChildAt(0).performClick();
        StudyUser.await(() -> server.server().list("listenAnswers").size() == 1);
        JsonObject answer = server.server().list("listenAnswers").get(0).getAsJsonObject();
        assertEquals("811", answer.get("tid").getAsString());
        assertEquals("A", answer.get("answer").getAsString());
    }

    @Test
    public void reportShowsTheScoreOfTheSentAnswers() {
        StudyUser.signedIn("13800000001", "study123");
        ListeningStudyActivity activity = study(article(81, 801, 3, 0), false);
        answeredPaper5();
        // The exercise, once done, hands its user paper to the host, which opens the report.
        activity.savePaperId(5);
        StudyUser.await(() -> text(activity, R.id.cet_listen_report_topic_num_tv).equals("3"));
        assertEquals("3", text(activity, R.id.cet_listen_report_topic_num_tv));
        // The correct-rate text must be the app's own format string filled with 66, built from the
        // three answers seeded by answeredPaper5.
        assertEquals(app(activity).getString(R.string.listen_correct_rate_format, 66), text(activity, R.id.cet_listen_report_correct_rate_tv));
    }

    /** The pager drops the report page's view and builds it again, the fragment kept: the report still shows. */
    @Test
    public void reportPageRebuiltByThePagerStillShowsTheReport() {
        StudyUser.signedIn("13800000001", "study123");
        ListeningStudyActivity activity = study(article(81, 801, 3, 0), false);
        answeredPaper5();
        ViewPager pager = activity.findViewById(R.id.listening_activity_viewpager);
        Fragment report = activity.getStudyFragment();
        // Mimics the pager dropping page 1 and building it again, each step inside its update
        // calls. instantiateItem must hand back the same fragment, so the paper id set afterwards
        // still reaches a shown report.
        pager.getAdapter().startUpdate(pager);
        pager.getAdapter().destroyItem(pager, 1, report);
        pager.getAdapter().finishUpdate(pager);
        pager.getAdapter().startUpdate(pager);
        assertEquals(report, pager.getAdapter().instantiateItem(pager, 1));
        pager.getAdapter().finishUpdate(pager);
        activity.savePaperId(5);
        StudyUser.await(() -> text(activity, R.id.cet_listen_report_topic_num_tv).equals("3"));
        assertEquals("3", text(activity, R.id.cet_listen_report_topic_num_tv));
    }

    /** User paper 5 of user 1001 on article 801, its three titles answered A, B, B. */
    private void answeredPaper5() {
        JsonObject paper = new JsonObject();
        paper.addProperty("id", 5);
        paper.addProperty("uid", "1001");
        paper.addProperty("aid", 801);
        server.server().list("listenUserPapers").add(paper);
        for (String[] a : new String[][]{{"811", "A"}, {"812", "B"}, {"813", "B"}}) {
            JsonObject answer = new JsonObject();
            answer.addProperty("uid", "1001");
            answer.addProperty("upid", "5");
            answer.addProperty("tid", a[0]);
            answer.addProperty("answer", a[1]);
            answer.addProperty("useTime", 10);
            // Uses a fixed answer time so the seeded records do not depend on the clock.
            answer.addProperty("time", 1765800000000L);
            server.server().list("listenAnswers").add(answer);
        }
    }

    /** The signed-in user's (1001) progress on an article, as the server stores it. */
    private void addUserPaper(int id, int aid, int studySentenceNo) {
        JsonObject paper = new JsonObject();
        paper.addProperty("id", id);
        paper.addProperty("uid", "1001");
        paper.addProperty("aid", aid);
        paper.addProperty("studySentenceNo", studySentenceNo);
        server.server().list("listenUserPapers").add(paper);
    }

    private static Application app(Activity a) {
        return a.getApplication();
    }

    @Test
    public void tappedWordIsLookedUpInTheDictionary() {
        StudyUser.signedIn("13800000001", "study123");
        ListeningStudyActivity activity = study(article(81, 801, 3, 0), false);
        SelectWordBottomDialog dialog = activity.findViewById(R.id.select_word_bottom_sheet_vg);
        // Looking up a capitalised word must show it in lower case, with a phonetic view present.
        dialog.loadWord("Ability");
        StudyUser.await(() -> activity.findViewById(R.id.word_tv) != null && text(activity, R.id.word_tv).length() > 0);
        assertEquals("ability", text(activity, R.id.word_tv));
        assertNotNull(activity.findViewById(R.id.phonetic_symbol_tv));
    }

    // An article studied to the end with every title answered offers another article.
    @Test
    public void finishedArticleOffersAnotherOne() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        // studySentenceNo 3 covers all 3 sentences of article 801, and all three titles get
        // answers, so the index must treat the article as finished.
        addUserPaper(5, 801, 3);
        for (String tid : new String[]{"811", "812", "813"}) {
            JsonObject answer = new JsonObject();
            answer.addProperty("uid", "1001");
            answer.addProperty("upid", "5");
            answer.addProperty("tid", tid);
            answer.addProperty("answer", "A");
            answer.addProperty("useTime", 10);
            answer.addProperty("time", 1765800000000L);
            server.server().list("listenAnswers").add(answer);
        }
        ListenIndexActivity index = openIndex(app).get();
        // A finished article swaps the start button for the change-article button, which opens the
        // study page on its article list.
        assertEquals(app.getString(R.string.listen_change_article), index.continueStudyView.getText().toString());
        assertEquals(View.GONE, index.startStudyView.getVisibility());
        Finger.tap(index.continueStudyView);
        Intent started = shadowOf(index).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("pitchOnListenListTab", false));
    }

    // Restudying an article with progress (resume dialog, 重新学习) restarts it at its first sentence.
    @Test
    public void restudyFromTheResumeDialogRestartsTheNextArticle() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        // Adds a second article, 804, with two sentences to paper 82, so the finished article 802
        // has a next one. Stored progress of 1 on it makes next chapter ask whether to resume.
        JsonObject next = new JsonObject();
        next.addProperty("id", 804);
        next.addProperty("paperId", 82);
        next.addProperty("type", 1);
        next.addProperty("name", "Section A News Report 3");
        server.server().list("listenArticles").add(next);
        for (int no = 1; no <= 2; no++) {
            JsonObject sentence = new JsonObject();
            sentence.addProperty("id", 8040 + no);
            sentence.addProperty("aid", 804);
            sentence.addProperty("no", no);
            sentence.addProperty("voice", "");
            sentence.addProperty("original", "Sentence " + no + ".");
            sentence.addProperty("translation", "句子" + no);
            server.server().list("listenSentences").add(sentence);
        }
        addUserPaper(7, 804, 1);

        ListeningStudyActivity activity = study(article(82, 802, 2, 2), false);
        StudyUser.await(() -> activity.findViewById(R.id.listening_articles_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.listening_articles_rv)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.listening_articles_rv)).getAdapter().getItemCount() == 2
                && activity.findViewById(R.id.next_chapter_btn) != null
                && activity.findViewById(R.id.next_chapter_btn).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.next_chapter_btn).performClick();
        // Idling the main looper lets the resume dialog show; its cancel-side button carries the
        // restudy text.
        ShadowLooper.idleMainLooper();
        TextView restudy = ShadowDialog.getLatestDialog().findViewById(R.id.pop_concel_tv);
        assertEquals(app.getString(R.string.cet_listening_study_restudy_chapter), restudy.getText().toString());
        restudy.performClick();

        // Restudying must open 804 at 1 of 2 and reset its stored progress to 0.
        StudyUser.await(() -> activity.findViewById(R.id.study_progress_tv) != null
                && "1/2".equals(text(activity, R.id.study_progress_tv)));
        assertEquals("1/2", text(activity, R.id.study_progress_tv));
        assertEquals(0, server.server().find("listenUserPapers", "id", "7").get("studySentenceNo").getAsInt());
    }
}
