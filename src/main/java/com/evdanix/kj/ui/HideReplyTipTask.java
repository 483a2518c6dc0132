package com.evdanix.kj.ui;

import android.view.View;

import java.util.TimerTask;

/** Hides the new-reply tip again, on the main thread. */
class HideReplyTipTask extends TimerTask {
	private final KjbMainActivity activity;

	HideReplyTipTask(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.headLayout.setVisibility(View.GONE);
			}
		});
	}
}
