/*
 * Toggles playback of the current topic's audio, with the activity's mediaPlayer field and the
 * static isPlayingVoice flag as the shared state. The icon shows play1 while playing and play3
 * otherwise.
 */
package com.evdanix.kj.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evdanix.kj.R;

import java.io.IOException;

/** The voice bubble of a topic: plays its voice, or stops it when it is playing. */
class VoicePlayClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;
	private final ImageView icon;

	VoicePlayClickListener(NewsDetailActivity activity, ImageView icon) {
		this.activity = activity;
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		// Any earlier player is released first, whether this tap stops or starts playback, so at
		// most one player is held.
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.release();
			activity.mediaPlayer = null;
		}
		if (NewsDetailActivity.isPlayingVoice) {
			NewsDetailActivity.isPlayingVoice = false;
			icon.setImageResource(R.drawable.play3);
			return;
		}
		MediaPlayer player = new MediaPlayer();
		activity.mediaPlayer = player;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				NewsDetailActivity.isPlayingVoice = false;
				icon.setImageResource(R.drawable.play3);
			}
		});
		try {
			player.setDataSource(activity.currentTopic.getAudio());
			// Preparing asynchronously keeps the main thread free while the source loads, and
			// start waits for onPrepared. The flag and icon change at once, before the sound
			// begins.
			player.prepareAsync();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			NewsDetailActivity.isPlayingVoice = true;
			icon.setImageResource(R.drawable.play1);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			player.release();
			activity.mediaPlayer = null;
			Toast.makeText(activity, "语音无法播放", Toast.LENGTH_SHORT).show();
		}
	}
}
