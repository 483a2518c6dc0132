package com.evdanix.kj.ui;

import android.view.View;

/** The board's back title: leaves the board. */
class MainTitleClickListener implements View.OnClickListener {
	private final KjbMainActivity activity;

	MainTitleClickListener(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
