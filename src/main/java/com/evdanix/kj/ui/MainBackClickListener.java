package com.evdanix.kj.ui;

import android.view.View;

/** The board's back arrow: leaves the board. */
class MainBackClickListener implements View.OnClickListener {
	private final KjbMainActivity activity;

	MainBackClickListener(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
