/*
 * Robolectric tests drive PlayVideoActivity with the intent that AppNavigator.openPlayVideo really
 * sends for a small file written to the app's files directory. The first test checks that the
 * VideoView points at that file's URI, and that tapping start hides the controls, starts playback
 * and leaves no dialog showing. The second test fires the prepared and completion listeners by
 * hand and runs the main looper. It then destroys the activity and expects no task still queued on
 * that looper.
 */
package com.evdanix.cet.activity.vedioplay;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.util.AppNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A cached video plays from its local file; play hides the start button and the back bar. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
    @Test
    public void localVideoPlays() throws IOException {
        // Each test uses its own file name, so neither depends on a file the other wrote.
        File video = new File(AppStart.agreed().getFilesDir(), "guide-32.mp4");
        // setup() runs create, start and resume, so the player has already read the intent and set
        // the video before the assertion.
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, opened(video)).setup().get();
        // The string must equal Uri.fromFile exactly, which shows the player plays the local path
        // it was given.
        assertEquals(Uri.fromFile(video).toString(), shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView_finish)).getVideoURIString());

        player.findViewById(R.id.recodefinidh_starplay).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.recodefinidh_starplay).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.img_recoderfinishBack).getVisibility());
        // Tapping play starts the video and no progress dialog stays over the controls.
        assertEquals("video not started", ShadowVideoView.START, shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView_finish)).getCurrentVideoState());
        // Every dialog shown so far must be dismissed; if none was ever shown, the loop passes
        // trivially.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("progress dialog still showing", shown.isShowing());
        }
    }

    // When the video ends the bar stays up with its progress updating each second; leaving the screen stops those updates.
    @Test
    public void leavingAfterTheVideoEndsStopsTheBarUpdates() throws IOException {
        File video = new File(AppStart.agreed().getFilesDir(), "guide-33.mp4");
        ActivityController<PlayVideoActivity> screen = Robolectric.buildActivity(PlayVideoActivity.class, opened(video)).setup();
        ShadowVideoView player = shadowOf((android.widget.VideoView) screen.get().findViewById(R.id.videoView_finish));
        ViewGroup anchor = screen.get().findViewById(R.id.fl_videoView_parent);
        // Counting the children first lets the later check count only what the completion added.
        int shownBefore = anchor.getChildCount();
        // The shadow never plays anything, so the test calls the listeners directly, passing null
        // for the player.
        player.getOnPreparedListener().onPrepared(null);
        player.getOnCompletionListener().onCompletion(null);
        // Five seconds of looper time runs about five of the per-second progress updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Exactly one new child, the bar, must be under the video's parent.
        assertEquals("bar not up after the end", shownBefore + 1, anchor.getChildCount());

        // The full lifecycle teardown, in the order the system uses, gives the activity its chance
        // to cancel pending updates.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Duration.ZERO means nothing is queued, so a repeating update left behind after destroy
        // fails this.
        assertEquals("updates still scheduled", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Caches the video file and opens it as a cached video is opened: the player's intent. */
    private static Intent opened(File video) throws IOException {
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The file only needs to exist with some content; the test never reads it back.
            out.write(new byte[]{0, 0, 0, 24});
        }
        // A throwaway activity serves as the caller that openPlayVideo needs.
        FragmentActivity special = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppNavigator.openPlayVideo(special, video.getPath(), null);
        // The recorded intent lets the test build the player exactly as the app would start it.
        return shadowOf(special).getNextStartedActivity();
    }
}
