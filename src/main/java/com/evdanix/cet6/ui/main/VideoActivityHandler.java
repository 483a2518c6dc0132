package com.evdanix.cet6.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evdanix.cet6.R;

/**
 * The player's messages: {@link #PLAY} (the player is ready: play the chosen video),
 * {@link #PROGRESS} (go back to the stored position), 9 (mobile network, ask first) and 16 (log in first).
 */
class VideoActivityHandler extends Handler {

	static final int PLAY = 20;
	static final int PROGRESS = 21;

	private final VideoActivity activity;

	VideoActivityHandler(VideoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PLAY:
			activity.playVideo(activity.index);
			break;
		case PROGRESS:
			if (VideoActivity.lastPosition > 0) {
				activity.videoView.seekTo(VideoActivity.lastPosition);
			}
			activity.videoView.start();
			activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
			break;
		case 9:
			activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
			activity.showNeedDialog();
			break;
		case 16:
			activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
			activity.showLoginRequiredDialog();
			break;
		default:
			break;
		}
	}
}
