/*
 * Two tests launch VoicePlayActivity through Companion.start2, take the started intent from the
 * shadow application, and build the activity from that intent. ShadowMediaPlayer is given a
 * duration for each URL so preparation succeeds, and the shadow ConnectivityManager sets Wi-Fi or
 * mobile data. The PlaySettings and VoicePlayer singletons are shared across tests; each test
 * releases the player at its end. The stub server records the listen count that playback reports.
 */
package com.evdanix.duiba.luntan.voiceplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/** A radio lesson opened by its launcher plays on Wi-Fi (a listen is counted), shows its length, and pauses on the button. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void lessonPlaysOnWifiAndPauses() throws Exception {
        Application app = AppStart.agreed();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi as the active network, playback starts without any prompt.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = "http://voice.example/lesson1.mp3";
        // MediaInfo(90000, 0) gives a 90000 ms duration and no preparation delay; 90000 ms is 90
        // s, which displays as "01:30".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));

        // As the radio topic's page does before it opens the player: the lesson is topic 1.
        PlaySettings.INSTANCE.setLessonId("1");
        VoicePlayActivity.Companion.start2(app, 12, null, url, "第一课 听力技巧", "7");
        // Under Robolectric, start2 only records the intent, so it is pulled back here and used to
        // create the screen with the same extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        VoicePlayActivity screen = Robolectric.buildActivity(VoicePlayActivity.class, intent).setup().get();
        assertEquals("第一课 听力技巧", ((TextView) screen.findViewById(R.id.tv_voiceplay_title)).getText().toString());

        TextView length = screen.findViewById(R.id.tv_time_all);
        // The length text appears only after the player is prepared, so the looper clock is
        // advanced until it does.
        waitFor(() -> "01:30".contentEquals(length.getText()));
        assertEquals("01:30", length.getText().toString());
        assertTrue(screen.findViewById(R.id.sdv_playorpausebt).isSelected());
        assertTrue(VoicePlayer.getInstance().getMediaPlayer().isPlaying());
        // The listen is written asynchronously to the stub topic record with id "1", the id set
        // through setLessonId above.
        waitFor(() -> server.server().find("topics", "id", "1").has("listenNum"));
        assertEquals(1, server.server().find("topics", "id", "1").get("listenNum").getAsInt());

        screen.findViewById(R.id.sdv_playorpausebt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.findViewById(R.id.sdv_playorpausebt).isSelected());
        assertFalse(VoicePlayer.getInstance().getMediaPlayer().isPlaying());
        VoicePlayer.getInstance().release();
    }

    @Test // On mobile data a dialog asks first; "是" plays and is remembered
    public void mobileDataAsksBeforePlaying() {
        Application app = AppStart.agreed();
        // Cleared first so that a choice remembered by an earlier test cannot skip the prompt.
        PlaySettings.INSTANCE.setEnabled(false);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        String url = "http://voice.example/lesson2.mp3";
        // 60000 ms is 60 s, which displays as "01:00".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));

        VoicePlayActivity.Companion.start2(app, 3, null, url, "第二课", "8");
        VoicePlayActivity screen = Robolectric.buildActivity(VoicePlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The dialog is raised while the screen is being created, so it is the latest one
        // recorded.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Nothing plays while the prompt is open.
        assertFalse(screen.findViewById(R.id.sdv_playorpausebt).isSelected());

        // The negative button is the one this test expects to start playback.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TextView length = screen.findViewById(R.id.tv_time_all);
        waitFor(() -> "01:00".contentEquals(length.getText()));
        assertEquals("01:00", length.getText().toString());
        // After the dialog choice, PlaySettings is enabled.
        assertTrue(PlaySettings.INSTANCE.isEnabled());
        VoicePlayer.getInstance().release();
    }

    /**
     * Unlike a plain idle, each round advances the main looper clock by 100 ms so delayed posts
     * also run. It stops after 10 s of wall time or on interrupt, leaving the following assertion
     * to fail.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
