/*
 * Checks the video handoff against the stub server. In the first test, auto-caching is off, so a
 * history download for course 31 is queued paused and nothing is cached. Allowing caching and
 * calling start-or-pause then fetches the file, and playing opens VideoPlayActivity with course id
 * 31. In the second test, course 32 has no cache, so the player is opened with the server's
 * address for it. Course 99 is unknown to the server, so it gets the "video unavailable" toast and
 * no activity start.
 */
package com.evdanix.videotransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.duiadown.VideoDownloadManager;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.rxdownload.RxDownloadInitializer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** A course video is cached from the server (settings allowing) and plays from the cache, else online. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCacheTest {
    /**
     * Routes the video URLs and lookups to the stub server and resets its state after each test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void videoIsCachedWhenAllowedAndPlaysFromTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // Initialises the download engine, as both tests do, before the helper queues or looks up
        // anything.
        RxDownloadInitializer.init(app, false);
        VideoTransferHelper helper = VideoTransferHelper.getInstance();
        helper.setAllowCacheAuto(false);
        // The map is keyed by course id as a string, with the video address as its value. With
        // auto-caching off, the single task must be queued in the PAUSED state.
        helper.downloadVideoHistory(1001L, Collections.singletonMap("31", "https://tu.example/video/course-31.mp4"));
        List<DownTaskEntity> tasks = VideoDownloadManager.getInstance().getTasks();
        assertEquals(1, tasks.size());
        assertEquals(VideoDownloadManager.PAUSED, tasks.get(0).getStatus());
        assertNull(VideoDownloadManager.getInstance().findCachedFile(31));

        helper.setAllowCacheAuto(true);
        // With caching now allowed, this call starts the paused task. The loop waits up to ten
        // seconds for course 31 to have a cached file.
        helper.videoCacheStartOrPause();
        long end = System.currentTimeMillis() + 10000;
        while (VideoDownloadManager.getInstance().findCachedFile(31) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull(VideoDownloadManager.getInstance().findCachedFile(31));

        // Course id 31 is the fourth argument. Since its file is cached, the started intent must
        // name the player and carry id 31.
        helper.gotoVideoPlay(true, true, 0, 31, 0, 4, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(31, started.getIntExtra(VideoPlayActivity.EXTRA_COURSE_ID, 0));
    }

    @Test
    public void uncachedVideoPlaysAtTheServersAddressAndAnUnknownOneIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        RxDownloadInitializer.init(app, false);
        // Course 32 isn't cached, so its address comes from the server. The loop idles the main
        // looper until the player start is recorded or ten seconds pass.
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, 32, 0, 4, 0);
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals("https://tu.example/video/course-32.mp4", started.getStringExtra(VideoPlayActivity.EXTRA_URL));

        // Course 99 is unknown to the server. The wait ends at the first toast, and by then no
        // activity may have been started.
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, 99, 0, 4, 0);
        end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(app.getString(com.evdanix.cet.R.string.video_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
