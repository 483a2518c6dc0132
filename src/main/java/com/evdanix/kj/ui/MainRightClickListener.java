package com.evdanix.kj.ui;

import android.view.View;

/** The board's right bar button: loads the topic tabs anew. */
class MainRightClickListener implements View.OnClickListener {
	private final KjbMainActivity activity;

	MainRightClickListener(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initTabs();
	}
}
