/*
 * Drives the offline video cache under Robolectric against a stub server. Before each test the
 * download table and the manager's in-memory list are emptied, user id 3 is signed in and video 3
 * of type 3 is stored. The first test queues video 3 from the player and waits until the manager
 * reports nothing unfinished. It then follows the user centre to the cache category list and
 * deletes the category. The second test puts two cancelled downloads into both the table and the
 * manager's list, then resumes and deletes them from the downloading screen. The third test
 * compares the connectivity receiver count before a service is created and after it is destroyed.
 */
package com.evdanix.cet6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.evdanix.cet6.fm.download.DownloadManager;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.ui.download.DLocalVideoListActivity;
import com.evdanix.cet6.ui.download.DMainActivity;
import com.evdanix.cet6.ui.download.DingVideoActivity;
import com.evdanix.cet6.ui.main.VideoActivity;
import com.evdanix.cet6.ui.usercenter.UserCenterActivity;
import com.evdanix.stubserver.StubServerRule;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The older CET-6 app's offline cache: queueing a video, the cache list and the downloading list. */
@RunWith(RobolectricTestRunner.class)
public class Cet6DownloadListTest {

    /**
     * Answers the app's HTTP calls, including the video files the download manager fetches; the
     * second test relies on it serving file 3 but not file 99.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Robolectric's application, used to build intents, read strings and reach the shadows that
     * record started activities, popups and receivers.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the service in emptyQueue; the tests read its unfinished count and add to or
     * clear its download list directly.
     */
    private DownloadManager manager;

    /**
     * The table and the manager's list are cleared separately, so a record left in either one by
     * an earlier test cannot show up in the lists or the unfinished count.
     */
    @Before
    public void emptyQueue() throws Exception {
        // A signed-in user is set first, before the manager is fetched or any screen is built.
        User li = new User();
        li.setId(3);
        MyApp.getInstance().setUser(li);
        DbHelper.getInstance().deleteAll(DownloadInfo.class);
        manager = DServiceForCet6.getManager(app);
        manager.getDownloadInfoList().clear();
        // Video 3 is stored so the player can resolve the id passed in video_list and the
        // downloading list can show its title; type 3 is the category that the cache list shows
        // and that is later passed as "type".
        Video video = new Video();
        video.setId(3);
        video.setType(3);
        video.setTitle("六级听力 第1讲");
        video.setVideoId("3");
        DbHelper.getInstance().saveOrUpdate(video);
    }

    /**
     * Re-reads the table on each call, so it sees the state the manager has written for the record
     * whose dId is 3.
     */
    private DownloadInfo stored() throws Exception {
        return DbHelper.getInstance().findFirst(Selector.from(DownloadInfo.class).where("dId", "=", 3));
    }

    /**
     * A video queued in the player's download grid is fetched from the video host; the user
     * centre's offline cache lists it under its category, and deleting the category removes the
     * record and the file.
     */
    @Test
    public void queuedVideoIsFetchedListedAndDeleted() throws Exception {
        // The player gets a one-element id list at index 0, so the video on screen, and the one
        // offered for download, is id 3.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class)
                .putExtra("video_list", new int[] {3}).putExtra("index", 0).putExtra("type", 3)).setup().get();
        // foot_down opens a popup window; its grid lists the videos that can be downloaded, and
        // clicking position 0 queues video 3.
        player.findViewById(R.id.foot_down).performClick();
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_gv);
        grid.performItemClick(null, 0, 0);
        // The download runs off the test thread, so await polls until the manager counts no
        // unfinished download.
        StudyUser.await(() -> manager.getUnfinishedCount() == 0);
        assertEquals(HttpHandler.State.SUCCESS, stored().getState());
        // The file is kept so that after the record is deleted the test can check the file itself
        // is gone; a length above 0 shows the stub sent bytes.
        File file = new File(stored().getFileSavePath());
        assertTrue(file.length() > 0);

        // Clicking row 4 of the user centre launches the cache screen; started() returns that
        // launch intent, which is then used to build DMainActivity.
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        ((ListView) centre.findViewById(R.id.xListView)).performItemClick(null, 4, 4);
        DMainActivity cache = Robolectric.buildActivity(DMainActivity.class,
                StudyUser.started(app, DMainActivity.class)).setup().get();
        ListView rows = cache.findViewById(R.id.cache_main_lv);
        // Exactly one category row, because the only finished download has type 3.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(app.getString(R.string.e_teach), ((TextView) row.findViewById(R.id.cache_item_title)).getText().toString());
        // Tapping the category launches the local list with the category's type, 3.
        rows.performItemClick(null, 0, 0);
        assertEquals(3, StudyUser.started(app, DLocalVideoListActivity.class).getIntExtra("type", 0));

        // The long press is needed before the delete button acts on the row. The deletion is
        // checked four ways: an empty adapter, the visible none_id placeholder, an empty table and
        // the removed file.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        cache.findViewById(R.id.delete).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, cache.findViewById(R.id.none_id).getVisibility());
        assertEquals(0, DbHelper.getInstance().count(DownloadInfo.class));
        assertFalse(file.exists());
    }

    /**
     * The downloading list shows a stopped download as paused; a tap resumes it until it is
     * fetched and leaves the list, and a ticked download is deleted.
     */
    @Test
    public void downloadingListResumesAndDeletes() throws Exception {
        // Two downloads are made: one for video 3, which the stub serves, and one for video 99,
        // which it does not. Each is stored as CANCELLED in both the table and the manager's list,
        // and the URL and save path are built from the id. After the loop, info refers to video
        // 99.
        DownloadInfo info = null;
        for (int id : new int[] {3, 99}) {
            info = new DownloadInfo();
            info.setVideoId(id);
            info.setType(3);
            info.setdType(1);
            info.setFileName(String.valueOf(id));
            info.setDownloadUrl("http://union.bokecc.com/file/BOKECC_USER_ID_B/" + id + ".mp4");
            info.setFileSavePath(FileUtils.getRootDir() + "/video/" + id + ".mp4");
            info.setState(HttpHandler.State.CANCELLED);
            DbHelper.getInstance().save(info);
            manager.getDownloadInfoList().add(info);
        }
        // While the manager holds unfinished downloads, row 0 of the cache list is the "caching"
        // entry, and tapping it opens the downloading screen.
        DMainActivity cache = Robolectric.buildActivity(DMainActivity.class).setup().get();
        ListView cacheRows = cache.findViewById(R.id.cache_main_lv);
        assertEquals(app.getString(R.string.caching), ((TextView) cacheRows.getAdapter().getView(0, null, cacheRows)
                .findViewById(R.id.cache_item_title)).getText().toString());
        cacheRows.performItemClick(null, 0, 0);
        DingVideoActivity ding = Robolectric.buildActivity(DingVideoActivity.class,
                StudyUser.started(app, DingVideoActivity.class)).setup().get();
        ListView rows = ding.findViewById(R.id.cache_main_lv);
        // Both cancelled downloads are listed. Row 0 is video 3: its title comes from the stored
        // Video, and its CANCELLED state is shown as the paused text.
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("六级听力 第1讲", ((TextView) row.findViewById(R.id.cache_video_title)).getText().toString());
        assertEquals(app.getString(R.string.cet6_paused_state), ((TextView) row.findViewById(R.id.cache_video_state)).getText().toString());

        // A tap on a paused row resumes it, and the manager works through its queue.
        rows.performItemClick(null, 0, 0);
        // Resuming restarts the queue; the video host has no file 99: that download fails and stays listed.
        DownloadInfo missing = info;
        // The lambda needs an effectively final local, hence missing. The wait ends once 99 has
        // failed and one unfinished download, that one, remains.
        StudyUser.await(() -> missing.getState() == HttpHandler.State.FAILURE && manager.getUnfinishedCount() == 1);
        assertEquals(HttpHandler.State.SUCCESS, stored().getState());
        ((BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
        // Only video 99 is left, and its row now shows the failed text.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(app.getString(R.string.cet6_failed_state), ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.cache_video_state)).getText().toString());

        // After the long press and delete, 99's row and record are gone; the one record left in
        // the table is video 3's finished download.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ding.findViewById(R.id.delete).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(1, DbHelper.getInstance().count(DownloadInfo.class));
    }

    /** The download service, once stopped, no longer watches the network. */
    @Test
    public void stoppedServiceLeavesNoNetworkWatch() {
        // Receivers are counted for the connectivity broadcast before the service is created and
        // again after it is destroyed.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        int before = shadowOf(app).getReceiversForIntent(change).size();
        Robolectric.buildService(DServiceForCet6.class).create().destroy();
        assertEquals(before, shadowOf(app).getReceiversForIntent(change).size());
    }
}
