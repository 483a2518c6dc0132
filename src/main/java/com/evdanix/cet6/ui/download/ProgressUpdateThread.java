package com.evdanix.cet6.ui.download;

import android.view.View;

/** Waits until the video plays, then hides the loading spinner and dialog of {@link DPlayVideoActivity}. */
class ProgressUpdateThread extends Thread {

	private final DPlayVideoActivity activity;

	ProgressUpdateThread(DPlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (!activity.isFinishing() && !activity.videoView.isPlaying()) {
				Thread.sleep(500);
			}
		} catch (InterruptedException e) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBar.setVisibility(View.GONE);
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
			}
		});
	}
}
