/*
 * Exercises the speaking screens against a stub server with user 1001 signed in. It covers a
 * card's item lists, scoring and uploading a reading, sharing a score curve, cancelling a top-ten
 * download, listing and reloading the user's readings, and liking and ranking. Two helpers give
 * the shared setup: reading() seeds a server-side reading of text 9101, and detail() opens that
 * text's detail page and waits for it to load. Pages load over the network, so steps poll with
 * StudyUser.await. One test swaps RxJava's io scheduler, and the after-hook undoes it.
 */
package com.evdanix.cet.activity.speak;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.evdanix.cet.R;
import com.evdanix.cet.event.KouYuPingCeHolder;
import com.evdanix.cet.entity.kouyu.XmlResultParser;
import com.evdanix.cet.fragment.speaking.SpeakingListFragment_;
import com.evdanix.cet.kouyu.dao.KouYuRecordDao;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Speaking: items by category, scoring a reading, upload and share, my readings, rank and likes. */
@RunWith(RobolectricTestRunner.class)
public class SpeakingTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetSchedulers() {
        // The io scheduler handler is global RxJava state. Clearing it after every test keeps the
        // trampoline set in one test from running another test's requests inline.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /**
     * Seeds one reading of text 9101 (card 91, category 911) with no likes and an audio path built
     * from its id; for example, id 1 gives spoken-test/1.wav. The object is returned so a caller
     * can still change it, as the pull test does with spokenId.
     */
    private JsonObject reading(long id, long userId, int score) {
        JsonObject test = new JsonObject();
        test.addProperty("id", id);
        test.addProperty("spokenId", 9101);
        test.addProperty("userId", userId);
        test.addProperty("cardId", 91);
        test.addProperty("cateId", 911);
        test.addProperty("score", score);
        test.addProperty("audioSecond", 4);
        test.addProperty("audio", "spoken-test/" + id + ".wav");
        test.addProperty("wrongWords", "[]");
        test.addProperty("createTime", 1765800000000L);
        test.add("praisers", new JsonArray());
        server.server().list("spokenTests").add(test);
        return test;
    }

    /**
     * Opens the detail page for text 9101 on fragment index 0 and blocks until the title shows the
     * text loaded from the server, so callers start from a filled page.
     */
    private SpeakingDetailActivity_ detail(Application app) {
        SpeakingDetailActivity_ detail = Robolectric.buildActivity(SpeakingDetailActivity_.class,
                new Intent(app, SpeakingDetailActivity_.class).putExtra("id", 9101).putExtra("fragementindex", 0)).setup().get();
        StudyUser.await(() -> "Library".contentEquals(detail.titleText.getText()));
        return detail;
    }

    @Test
    public void cardListsItsItemsByCategoryAndOpensOne() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        SpeakingListActivity_ list = Robolectric.buildActivity(SpeakingListActivity_.class,
                new Intent().putExtra("cardid", 91).putExtra("cardName", "日常口语")).setup().get();
        // The pager adapter is set only once the categories have arrived, so its presence marks
        // the load as done.
        StudyUser.await(() -> list.viewPager.getAdapter() != null);
        assertEquals(2, list.viewPager.getAdapter().getCount());
        assertEquals("全部", list.viewPager.getAdapter().getPageTitle(0).toString());
        assertEquals("校园生活", list.viewPager.getAdapter().getPageTitle(1).toString());

        // Takes the first SpeakingListFragment_ the fragment manager holds; the all == null check
        // stops a later page from replacing it.
        SpeakingListFragment_ all = null;
        for (androidx.fragment.app.Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page instanceof SpeakingListFragment_ && all == null) {
                all = (SpeakingListFragment_) page;
            }
        }
        ListView items = all.getView().findViewById(R.id.lv_speaklist);
        // The adapter count includes header rows, so the wait asks for two item rows beyond them.
        StudyUser.await(() -> items.getAdapter() != null && items.getAdapter().getCount() >= 2 + items.getHeaderViewsCount());
        // Header and footer views are subtracted so that only item rows are counted.
        assertEquals(2, items.getAdapter().getCount() - items.getHeaderViewsCount() - items.getFooterViewsCount());
        // Position 1 is passed straight to the ListView, so it counts any header rows in front of
        // the items.
        items.performItemClick(null, 1, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SpeakingDetailActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(9101, opened.getIntExtra("id", 0));
    }

    // Once the card's categories are in, no loading dialog is left over its tabs.
    @Test
    public void cardListLeavesNoLoadingShown() {
        StudyUser.signedIn("13800000001", "study123");
        SpeakingListActivity_ list = Robolectric.buildActivity(SpeakingListActivity_.class,
                new Intent().putExtra("cardid", 91).putExtra("cardName", "日常口语")).setup().get();
        StudyUser.await(() -> list.viewPager.getAdapter() != null);
        assertTrue(list.loadingDialog == null || !list.loadingDialog.isShowing());
    }

    // The evaluator stand-in hands back its XML; the app scores it, keeps the reading and uploads it.
    @Test
    public void scoredReadingIsKeptAndUploaded() throws Exception {
        Application app = StudyUser.signedIn("13800000001", "study123");
        SpeakingDetailActivity_ detail = detail(app);
        File wav = new File(app.getFilesDir(), "reading.wav");
        // The file only starts with the RIFF tag; it gives the holder a real path, not a full
        // recording.
        Files.write(wav.toPath(), new byte[]{'R', 'I', 'F', 'F', 0, 0, 0, 0});
        // The evaluator XML scores on a five-point scale, and the assertions below expect each
        // score multiplied by 20: sentence 4.3 gives 86, word 5.0 gives 100 and word 3.6 gives 72.
        // The word sil does not appear in the stored list.
        String xml = "<xml_result><read_sentence total_score=\"4.3\" is_rejected=\"false\">"
                + "<sentence content=\"The library opens\" total_score=\"4.3\">"
                + "<word content=\"the\" total_score=\"5.0\"/><word content=\"sil\" total_score=\"0\"/>"
                + "<word content=\"library\" total_score=\"3.6\"/></sentence></read_sentence></xml_result>";
        detail.showSpeakingList(new KouYuPingCeHolder(9101, wav.getPath(), 4, new XmlResultParser().parse(xml)));

        // The local record is read straight after showSpeakingList returns, with no wait, while
        // the upload is polled for afterwards.
        assertEquals(86, KouYuRecordDao.getRecentRecords(9101).get(0).getScore());
        assertEquals("[{\"the\":100},{\"library\":72}]", KouYuRecordDao.getRecentRecords(9101).get(0).getWrongWords());
        StudyUser.await(() -> server.server().list("spokenTests").size() == 1);
        JsonObject uploaded = server.server().list("spokenTests").get(0).getAsJsonObject();
        assertEquals(86, uploaded.get("score").getAsInt());
        assertEquals(1001, uploaded.get("userId").getAsInt());
        // The server's copy, written back to the device, keeps the wrong words as read.
        StudyUser.await(() -> String.valueOf(KouYuRecordDao.getRecentRecords(9101).get(0).getAudio()).startsWith("spoken-test/"));
        assertEquals("[{\"the\":100},{\"library\":72}]", uploaded.get("wrongWords").getAsString());
        assertEquals("[{\"the\":100},{\"library\":72}]", KouYuRecordDao.getRecentRecords(9101).get(0).getWrongWords());
    }

    @Test
    public void scoreCurveShareSharesTheReadingToTheForum() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        // Reading id 1 is the one the share must point at, and the topic is looked up by that id
        // as text.
        JsonObject test = reading(1, 1001, 80);
        // The curve of the last five readings of the text.
        ArrayList<com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu> records = new ArrayList<>();
        // Five records with scores rising from 60 to 80 are handed to the curve page as a
        // serializable list extra under the key record.
        for (int score : new int[]{60, 65, 72, 78, 80}) {
            com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu record = new com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu();
            record.setSpokenId(9101);
            record.setScore(score);
            record.setAudioSecond(4);
            record.setUserId(1001);
            records.add(record);
        }
        Robolectric.buildActivity(OralCurShareActivity_.class, new Intent().putExtra("record", records)).setup();
        StudyUser.await(() -> server.server().find("topics", "spokenTestId", "1") != null);
        assertEquals(test.get("id").getAsLong(), server.server().find("topics", "spokenTestId", "1").get("spokenTestId").getAsLong());
        // Once the share is answered, no loading dialog is left over the curve.
        StudyUser.await(() -> app.getString(R.string.cet_aleady_share_to_luntan).equals(ShadowToast.getTextOfLatestToast()));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());
    }

    // Closing the wait dialog of a top-ten download cancels it, also after an earlier download ended.
    @Test
    public void dismissedTopTenDownloadIsCancelled() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        reading(1, 1001, 80);
        SpeakingDetailActivity_ detail = detail(app);
        // A score of 80 on the page shows the seeded reading has loaded before the top-ten panel
        // is opened.
        StudyUser.await(() -> "80".contentEquals(detail.scoreText.getText()));
        Finger.tap(detail.toptenOpenLayout);
        // The toast count is taken as a baseline: the first play adds one failure toast, and the
        // closed second play must add exactly one more.
        int toasts = ShadowToast.shownToastCount();
        // The first download ends (no audio served yet: its failure toast); the second, slow one is closed.
        Finger.tap(detail.testPlayButtonLayout);
        StudyUser.await(() -> ShadowToast.shownToastCount() == toasts + 1);
        // From here the audio route sleeps half a second before answering. That leaves time for
        // the back press to close the wait dialog while the download is still in flight.
        server.server().on("spoken-test/{id}", r -> {
            java.util.concurrent.locks.LockSupport.parkNanos(500_000_000L);
            return new byte[]{'R', 'I', 'F', 'F'};
        });
        Finger.tap(detail.testPlayButtonLayout);
        detail.waitDialog.onBackPressed();
        File audio = new File(app.getFilesDir(), "OralTopTen/1.mp3");
        // Waits for whichever comes first, the second toast or a written file. The assertion then
        // demands the toast and no file, so a download that finishes fails the test.
        StudyUser.await(() -> ShadowToast.shownToastCount() == toasts + 2 || audio.exists());
        assertTrue(!audio.exists() && ShadowToast.shownToastCount() == toasts + 2);
    }

    @Test
    public void myReadingsListOnlyTextsIRead() {
        StudyUser.signedIn("13800000001", "study123");
        // Only one reading is seeded, by the signed-in user 1001, so exactly one item row is
        // expected.
        reading(1, 1001, 70);
        MyOralListActivity_ mine = Robolectric.buildActivity(MyOralListActivity_.class).setup().get();
        StudyUser.await(() -> mine.listView.getAdapter() != null && mine.listView.getAdapter().getCount() > mine.listView.getHeaderViewsCount() + mine.listView.getFooterViewsCount());
        assertEquals(1, mine.listView.getAdapter().getCount() - mine.listView.getHeaderViewsCount() - mine.listView.getFooterViewsCount());
    }

    // A pull on my readings after the first page loads them again, with the text read since.
    @Test
    public void myReadingsPullReloadsTheList() {
        StudyUser.signedIn("13800000001", "study123");
        reading(1, 1001, 70);
        MyOralListActivity_ mine = Robolectric.buildActivity(MyOralListActivity_.class).setup().get();
        StudyUser.await(() -> mine.listView.getAdapter() != null && mine.listView.getAdapter().getCount() > mine.listView.getHeaderViewsCount() + mine.listView.getFooterViewsCount());
        // A reading of a second text, 9102, is added after the first page has loaded, so only a
        // reload can show two rows.
        reading(2, 1001, 75).addProperty("spokenId", 9102);
        // The gesture presses at y 0, drags to y 400 and releases there, all at x 10 and time 0.
        // It is fed straight to the list's onTouchEvent to trigger its pull.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            mine.listView.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
        }
        StudyUser.await(() -> mine.listView.getAdapter().getCount() - mine.listView.getHeaderViewsCount() - mine.listView.getFooterViewsCount() == 2);
        assertEquals(2, mine.listView.getAdapter().getCount() - mine.listView.getHeaderViewsCount() - mine.listView.getFooterViewsCount());
    }

    // My reading's place among the text's readings, its likes, and the rank page.
    @Test
    public void myReadingShowsItsScoreCanBeLikedAndRanked() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        // The page asks for its rank on create and again on resume, and the test likes at once: the page's
        // requests are answered in the order asked, so the earlier rank answer can't come after the like's count.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // User 1002 scored 90 and the signed-in user 1001 scored 80, so the page shows 80 and the
        // rank page places the user second.
        reading(1, 1002, 90);
        reading(2, 1001, 80);
        SpeakingDetailActivity_ detail = detail(app);
        StudyUser.await(() -> "80".contentEquals(detail.scoreText.getText()));
        assertEquals("80", detail.scoreText.getText().toString());

        // The like goes to reading 2, the user's own, so the server's praisers list for that
        // reading must then hold 1001.
        detail.praiseLayout.performClick();
        StudyUser.await(() -> "1".contentEquals(detail.praiseCountText.getText()));
        assertEquals("1", detail.praiseCountText.getText().toString());
        assertTrue(server.server().find("spokenTests", "id", "2").getAsJsonArray("praisers").toString().contains("1001"));

        // The view named shareView starts the rank page, and its recorded intent is replayed into
        // a built activity.
        detail.shareView.performClick();
        Intent rankIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BiGeRankListWapActivity_.class.getName(), rankIntent.getComponent().getClassName());
        BiGeRankListWapActivity_ rank = Robolectric.buildActivity(BiGeRankListWapActivity_.class, rankIntent).setup().get();
        StudyUser.await(() -> "2".contentEquals(rank.rankText.getText()));
        assertEquals("2", rank.rankText.getText().toString());
    }
}
