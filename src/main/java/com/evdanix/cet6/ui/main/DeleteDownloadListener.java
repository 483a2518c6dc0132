package com.evdanix.cet6.ui.main;

import android.view.View;

/** The download popup's close icon: closes it, and playback goes on. */
class DeleteDownloadListener implements View.OnClickListener {

	private final VideoActivity activity;

	DeleteDownloadListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clickFootDown(v);
	}
}
