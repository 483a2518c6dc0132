/*
 * Registers the test with the default EventBus and initializes the VoicePlayer singleton's media
 * player. It then sends ACTION_AUDIO_BECOMING_NOISY and counts the PausedEvent posts that follow.
 * tearDown unregisters the test and releases the shared player, so state does not leak into other
 * tests.
 */
package com.evdanix.duiba.luntan.voiceplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.evdanix.luntan_export.LuntanExportHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Unplugging the headphones pauses the radio lesson (the receiver VoicePlayer registers). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadsetDetectReceiverTest {
    /**
     * PausedEvent posts seen; exactly one is expected per broadcast.
     */
    private int paused;

    @Subscribe
    public void onPaused(PausedEvent event) {
        paused++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        VoicePlayer.Companion.getPlayer().release();
    }

    @Test
    public void becomingNoisyPausesThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        LuntanExportHelper.init(app);
        EventBus.getDefault().register(this);

        VoicePlayer.Companion.getPlayer().initPlayer();
        assertNotNull(VoicePlayer.Companion.getPlayer().getMediaPlayer());

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Idling runs the queued broadcast delivery and any event posting on the main looper
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, paused);
    }
}
