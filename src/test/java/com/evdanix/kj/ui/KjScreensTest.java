/*
 * Robolectric tests of four board screens, each built directly without going through the board:
 * new replies, the picture viewer, the question video and the login. A stub server rule supplies
 * the users, replies and topics the screens load, and a temporary folder holds the image the
 * viewer opens. The new-replies test sets up PostConfig by hand (init, app type 4, user 1) before
 * opening its screen. Asynchronous results are awaited with the local waitFor loop.
 */
package com.evdanix.kj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ZoomControls;

import com.evdanix.cet.start.AppStart;
import com.evdanix.kj.R;
import com.evdanix.kj.entity.User;
import com.evdanix.kj.entity.VersionInfo;
import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.kj.fm.db.DB;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The school board's own screens: the new replies to me, the picture viewer, the question's video,
 * the board's login.
 */
@RunWith(RobolectricTestRunner.class)
public class KjScreensTest {

    /**
     * A new stub server for each test; its lists are seeded through server().list(...).
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * JUnit deletes the folder and the PNG written into it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A reply by another user to my topic is listed as a new message with the topic it answers. */
    @Test
    public void newRepliesToMyTopicAreListed() {
        Application app = AppStart.agreed();
        PostConfig.init(app);
        VersionInfo info = new VersionInfo();
        info.setApp_type(4);
        PostConfig.setVersionInfo(info);
        // The reply seeded below is addressed to toUserId 1, the user set here, and is written by
        // user 2.
        PostConfig.setUserId(1);
        server.server().list("kjUsers").add(JsonParser.parseString("{id: 2, email: 't@school.example', password: 'x', username: 'tutor', picUrl: ''}"));
        server.server().list("kjReplies").add(JsonParser.parseString(
                "{id: 1, topicId: 1, userId: 2, toUserId: 1, content: '写得好', read: 0, createTime: 1767225700000}"));

        NewMessageActivity screen = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.new_msg_lv);
        // Loading is asynchronous. waitFor returns silently on timeout, so the next assertion is
        // what actually fails when no row arrives.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("tutor", ((TextView) row.findViewById(R.id.new_msg_user)).getText().toString());
        // The topic title 四级作文模板 belongs to topic 1 on the stub server, the topic the reply
        // answers.
        assertEquals("四级作文模板", ((TextView) row.findViewById(R.id.new_msg_topic)).getText().toString());
    }

    /** The picture opens at zoom 1 and the zoom-in button enlarges it by a quarter. */
    @Test
    public void pictureOpensAndZoomsIn() throws Exception {
        Application app = AppStart.agreed();
        File png = folder.newFile("p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The viewer is given a file: URI of the PNG written above through the "imagUrl" extra.
        Intent intent = new Intent(app, ImageShowActivity.class).putExtra("imagUrl", png.toURI().toString());
        ImageShowActivity screen = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        assertEquals(1.0f, screen.zoomState.getZoom(), 0.001f);

        ZoomControls controls = screen.findViewById(R.id.zoomCtrl);
        // Child 1 of the ZoomControls is the zoom-in button; one press takes the zoom from 1.0 to
        // 1.25.
        controls.getChildAt(1).performClick();
        assertEquals(1.25f, screen.zoomState.getZoom(), 0.001f);
    }

    /** The question's video plays the URL it was opened with. */
    @Test
    public void questionVideoPlaysItsUrl() {
        Application app = AppStart.agreed();
        Intent intent = new Intent(app, VideoForAskActivity.class).putExtra("video_url", "http://video.school.example/ask/7.mp4");
        VideoForAskActivity screen = Robolectric.buildActivity(VideoForAskActivity.class, intent).setup().get();
        VideoView video = screen.findViewById(R.id.vv_video);
        // The Robolectric shadow reports the URI set on the VideoView, which must equal the
        // "video_url" extra.
        assertEquals("http://video.school.example/ask/7.mp4", shadowOf(video).getVideoURIString());
        // Playback has already started by the end of setup().
        assertTrue(video.isPlaying());
    }

    /** A wrong password is refused with the server's message; the right one keeps the user and closes. */
    @Test
    public void loginKeepsTheBoardUser() throws Exception {
        AppStart.agreed();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.email)).setText("learner@school.example");
        ((EditText) screen.findViewById(R.id.passwd)).setText("wrong");
        screen.findViewById(R.id.login_bt).performClick();
        // Any toast counts as the refusal; then the screen must still be open.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.passwd)).setText("study123");
        screen.findViewById(R.id.login_bt).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The successful login stores user id 1 in PostConfig.
        assertEquals(1, PostConfig.getUserId());
        // The user is also saved to the local database, with username "learner".
        assertEquals("learner", DB.getDB().findFirst(User.class).getUsername());
    }

    /**
     * Polls up to 600 times, idling the main looper and then sleeping 50 ms each round, which
     * gives about 30 seconds at most. It returns without failing on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
    }
}
