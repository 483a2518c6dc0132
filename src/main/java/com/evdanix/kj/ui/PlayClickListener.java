/*
 * Replays the voice file just recorded, from either the topic screen or the composer, and the
 * activity passed in owns the player through its mediaPlayer field. Each tap releases that
 * activity's old player and prepares a new one synchronously.
 */
package com.evdanix.kj.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.evdanix.kj.util.VoiceRecorder;

import java.io.IOException;

/** Plays back the voice just recorded (duiakj/myvoice/voice.aac). */
class PlayClickListener implements View.OnClickListener {
	private final NewsDetailActivity detail;
	private final SendNewsActivity send;

	PlayClickListener(NewsDetailActivity activity) {
		this.detail = activity;
		this.send = null;
	}

	PlayClickListener(SendNewsActivity activity) {
		this.detail = null;
		this.send = activity;
	}

	@Override
	public void onClick(View v) {
		MediaPlayer player = detail != null ? detail.mediaPlayer : send.mediaPlayer;
		if (player != null) {
			player.release();
		}
		// Any IOException or runtime failure during setup releases the new player and stores null,
		// so the next tap starts fresh.
		player = new MediaPlayer();
		try {
			player.setDataSource(VoiceRecorder.file("voice").getAbsolutePath());
			player.prepare();
			player.start();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			player.release();
			player = null;
		}
		if (detail != null) {
			detail.mediaPlayer = player;
		} else {
			send.mediaPlayer = player;
		}
	}
}
