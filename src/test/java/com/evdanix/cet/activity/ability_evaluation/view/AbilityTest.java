/*
 * Drives the ability-evaluation screens in Robolectric against a StubServerRule server. The tests
 * cover the intro, the tries left shown on the home screen, and answering the four titles of paper
 * 71. They also check the stored try, the report level, the analysis pages, audio focus while a
 * recording plays and the history list. finishedTry puts a scored try with id 3 straight into the
 * server's abilityUserPapers list, so the report, analysis and history tests have data without
 * taking the test. Each test signs in through StudyUser first, and StudyUser.await polls until the
 * asynchronous loads reach the view being checked.
 */
package com.evdanix.cet.activity.ability_evaluation.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.view.AENoticeDialog;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.MainScreen;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ability test: intro, home, taking the test, report, analysis, history. */
@RunWith(RobolectricTestRunner.class)
public class AbilityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** A finished try of user 1002: vocabulary and reading right, listening and translation wrong. */
    private void finishedTry() {
        // Keys are the title ids of paper 71, mapped to the option picked; title 7104 has an empty
        // answer.
        JsonObject answers = new JsonObject();
        answers.addProperty("7101", "A");
        answers.addProperty("7102", "A");
        answers.addProperty("7103", "B");
        answers.addProperty("7104", "");
        JsonObject done = new JsonObject();
        // Id 3 is the record id that the report and analysis tests open.
        done.addProperty("id", 3);
        done.addProperty("uid", "1002");
        done.addProperty("paperId", 71);
        done.add("answers", answers);
        done.addProperty("useTime", 95);
        done.addProperty("endTime", System.currentTimeMillis());
        done.addProperty("allTitle", 4);
        // allTitle 4 and score 355 are the values the report test expects to show level 1 with two
        // abilities to improve.
        done.addProperty("score", 355);
        // The try is added to the server's list directly, so no request from the app creates it.
        server.server().list("abilityUserPapers").add(done);
    }

    private static TextView text(FragmentActivity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void introStartOpensTheTestHomeForASignedInUser() {
        StudyUser.signedIn("13800000001", "study123");
        AEWelcomeActivity welcome = Robolectric.buildActivity(AEWelcomeActivity.class).setup().get();
        Finger.tap(MainScreen.withText(welcome.getWindow().getDecorView(), "开始测评"));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AEIndexActivity.class.getName(), next.getComponent().getClassName());
        // When opened from the intro button, the index screen receives ae_entrance set to
        // ae_welcome_start.
        assertEquals("ae_welcome_start", next.getStringExtra("ae_entrance"));
    }

    // A VIP user has this month's five tries; answering every title sends them and opens the report.
    @Test
    public void vipUserTakesTheTestAndItIsScored() {
        StudyUser.signedIn("13800000002", "vip456");
        AEIndexActivity index = Robolectric.buildActivity(AEIndexActivity.class, new Intent().putExtra("ae_entrance", "home")).setup().get();
        // The remaining-tries text is filled in after a server reply, so the test waits for it to
        // end in 5/5 before checking the whole text.
        StudyUser.await(() -> text(index, R.id.test_alert_tv).getText().toString().endsWith("5/5"));
        assertEquals("本月剩余测试次数5/5", text(index, R.id.test_alert_tv).getText().toString());
        // The history link stays hidden while this user has no finished tries.
        assertEquals(View.GONE, index.findViewById(R.id.tv_ae_index_history_result).getVisibility());

        index.findViewById(R.id.go_test_btn_tv).performClick();
        // Idling the main looper lets the click's fragment transaction commit, so the notice
        // dialog can be found by its tag javaClass.
        shadowOf(Looper.getMainLooper()).idle();
        AENoticeDialog notice = (AENoticeDialog) index.getSupportFragmentManager().findFragmentByTag("javaClass");
        notice.getView().findViewById(R.id.tv_ae_notice_start).performClick();
        // The next activity is not started at the moment of the start tap, so the test waits for a
        // started intent before taking it.
        StudyUser.await(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent doItems = shadowOf(index).getNextStartedActivity();
        assertEquals(AbilityEvalutionDoItemActivity.class.getName(), doItems.getComponent().getClassName());

        AbilityEvalutionDoItemActivity test = Robolectric.buildActivity(AbilityEvalutionDoItemActivity.class, doItems).setup().get();
        ViewPager pager = test.findViewById(R.id.item_fragment_vp);
        // There is one pick per title, in page order; null means tapping the will-not button
        // instead of an option.
        String[] picks = {"A", "C", "A", null};
        for (String pick : picks) {
            // instantiateItem is wrapped in startUpdate and finishUpdate, as ViewPager itself
            // does, to get the fragment of the current page.
            pager.getAdapter().startUpdate(pager);
            Fragment item = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            pager.getAdapter().finishUpdate(pager);
            if (pick == null) {
                item.getView().findViewById(R.id.will_not_btn_tv).performClick();
            } else {
                // Option views are found by tags equal to their option letters.
                item.getView().findViewWithTag(pick).performClick();
            }
            // After each answer, three seconds of looper time let the work posted or delayed by
            // the tap finish before the next page is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        StudyUser.await(() -> shadowOf(test).peekNextStartedActivity() != null);
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(AEReportActivity.class.getName(), report.getComponent().getClassName());
        // The report intent carries the try's record id, which is used to look up what the server
        // stored; the answers and score are checked on that record.
        JsonObject tried = server.server().find("abilityUserPapers", "id", report.getLongExtra("INTENT_KEY_RECORD_ID", 0) + "");
        assertEquals("A", tried.getAsJsonObject("answers").get("7101").getAsString());
        assertEquals(355, tried.get("score").getAsInt());
    }

    // The report's level and the count of abilities to improve
    @Test
    public void reportShowsTheLevelOfTheScore() {
        Application app = StudyUser.signedIn("13800000002", "vip456");
        finishedTry();
        AEIndexActivity index = Robolectric.buildActivity(AEIndexActivity.class).setup().get();
        // The report for record 3 is launched from the index activity, and StudyUser.started
        // returns the intent that was started.
        AEReportActivity.Launcher.launch(index, 3);
        Intent launched = StudyUser.started(app, AEReportActivity.class);
        AEReportActivity shown = Robolectric.buildActivity(AEReportActivity.class, launched).setup().get();
        // The score-range text comes from a server load, so the test waits until it has text.
        StudyUser.await(() -> text(shown, R.id.tv_ae_report_score_range) != null && text(shown, R.id.tv_ae_report_score_range).getText().length() > 0);
        assertEquals(app.getString(R.string.cet_ae_report_score_level_1), text(shown, R.id.tv_ae_report_score_range).getText().toString());
        assertEquals("有待提升的2项能力", text(shown, R.id.tv_ae_report_wait_upgrede_num).getText().toString());
    }

    @Test
    public void analysisShowsMyAnswersOfOneType() {
        Application app = StudyUser.signedIn("13800000002", "vip456");
        finishedTry();
        // Opens the analysis for record 3 and type 1; the intent is recorded on the application's
        // started activities.
        AEAnalysisActivity.Companion.start(app, 3, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AEAnalysisActivity analysis = Robolectric.buildActivity(AEAnalysisActivity.class, intent).setup().get();
        ViewPager pages = analysis.findViewById(R.id.fragments_vp);
        StudyUser.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        assertEquals(1, pages.getAdapter().getCount());
    }

    /** Audio focus as the system keeps it: held by the last requester until it abandons it. */
    @Implements(AudioManager.class)
    public static class FocusHolder extends ShadowAudioManager {
        /**
         * Holds the listener that has audio focus, or null once that listener abandons it.
         */
        AudioManager.OnAudioFocusChangeListener holder;

        @Implementation
        protected int requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHint) {
            // Whoever requests focus last becomes the holder, replacing the one before.
            holder = listener;
            return super.requestAudioFocus(listener, streamType, durationHint);
        }

        @Implementation
        protected int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
            // The holder is cleared only when the current holder abandons focus; if an earlier
            // listener abandons, the holder stays as it is.
            holder = holder == listener ? null : holder;
            return super.abandonAudioFocus(listener);
        }
    }

    // The listening title's recording, tapped in the analysis, plays holding the audio focus it asked for.
    @Test
    @Config(shadows = FocusHolder.class)
    public void analysisRecordingPlaysWithAudioFocus() {
        Application app = StudyUser.signedIn("13800000002", "vip456");
        finishedTry();
        String voice = "http://127.0.0.1/ability/7102.mp3";
        // The title at index 1 of paper 71 is given the recording URL, so the analysis shows a
        // player for it.
        server.server().find("abilityPapers", "id", "71").getAsJsonArray("titles").get(1).getAsJsonObject().addProperty("voice", voice);
        // ShadowMediaPlayer needs media info registered for a data source, here 60000 ms long with
        // no preparation delay, before it can play from it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AEAnalysisActivity.Companion.start(app, 3, 1);
        AEAnalysisActivity analysis = Robolectric.buildActivity(AEAnalysisActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StudyUser.await(() -> analysis.findViewById(R.id.voice_player_view) != null);
        PlayerView player = analysis.findViewById(R.id.voice_player_view);
        player.performClick();
        StudyUser.await(() -> player.getPlayStatus() == 3);
        assertEquals(3, player.getPlayStatus());
        FocusHolder focus = Shadow.extract(app.getSystemService(Context.AUDIO_SERVICE));
        // The listener of the last focus request is still the holder, so focus was not abandoned
        // during playback.
        assertSame(focus.getLastAudioFocusRequest().listener, focus.holder);
    }

    @Test
    public void historyListsMyFinishedTries() {
        StudyUser.signedIn("13800000002", "vip456");
        finishedTry();
        AEIndexActivity index = Robolectric.buildActivity(AEIndexActivity.class).setup().get();
        // The history link appears only after the index has loaded a finished try.
        StudyUser.await(() -> index.findViewById(R.id.tv_ae_index_history_result).getVisibility() == View.VISIBLE);
        index.findViewById(R.id.tv_ae_index_history_result).performClick();
        Intent history = shadowOf(index).getNextStartedActivity();
        AEHistoryTestRecordActivity list = Robolectric.buildActivity(AEHistoryTestRecordActivity.class, history).setup().get();
        RecyclerView rows = list.findViewById(R.id.histoty_list_rv);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The seeded try counts against the month's five tries, leaving four.
        assertTrue(text(index, R.id.test_alert_tv).getText().toString().endsWith("4/5"));
    }

    // A user without VIP has one free try; once used, the button offers VIP instead.
    @Test
    public void freeTryUsedUpOffersVip() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        AEIndexActivity fresh = Robolectric.buildActivity(AEIndexActivity.class).setup().get();
        StudyUser.await(() -> text(fresh, R.id.test_alert_tv).getText().length() > 0);
        // For a free user, the text is the free-try string followed by 1 and 次.
        assertEquals(app.getString(R.string.cet_ability_evalution_no_vip_free_test) + 1 + "次", text(fresh, R.id.test_alert_tv).getText().toString());

        // This try belongs to user 1001, the signed-in free user, so the next index screen finds
        // the free try used.
        JsonObject done = new JsonObject();
        done.addProperty("id", 4);
        done.addProperty("uid", "1001");
        done.addProperty("paperId", 71);
        done.addProperty("useTime", 80);
        done.addProperty("endTime", System.currentTimeMillis());
        done.addProperty("allTitle", 4);
        done.addProperty("score", 177);
        server.server().list("abilityUserPapers").add(done);
        // A new index activity is built so that it loads the tries again, now including the seeded
        // one.
        AEIndexActivity used = Robolectric.buildActivity(AEIndexActivity.class).setup().get();
        StudyUser.await(() -> text(used, R.id.go_test_btn_tv).getText().toString().equals(app.getString(R.string.cet_ability_evalution_open_vip_go_test)));
        used.findViewById(R.id.go_test_btn_tv).performClick();
        assertNotNull(StudyUser.started(app, com.evdanix.cet.vip.view.VipInfoActivity.class));
    }
}
