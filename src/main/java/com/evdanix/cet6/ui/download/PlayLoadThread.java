package com.evdanix.cet6.ui.download;

import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.ui.view.ToastUtil;

import java.io.File;

/**
 * Finds the downloaded copy of the chosen video (root/video/<videoId>.mp4) and starts it from the
 * last position, or says that it is not there.
 */
class PlayLoadThread extends Thread {

	private final DPlayVideoActivity activity;

	PlayLoadThread(DPlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final File file = new File(FileUtils.getRootDir() + "/video/" + activity.videoId + ".mp4");
		final boolean exists = file.exists();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (exists) {
					activity.videoView.setVideoPath(file.getAbsolutePath());
					activity.videoView.seekTo(DPlayVideoActivity.lastPosition);
					activity.videoView.start();
				} else {
					activity.progressBar.setVisibility(android.view.View.GONE);
					ToastUtil.show(activity, activity.getString(R.string.video_not_cached), Toast.LENGTH_SHORT);
				}
			}
		});
	}
}
