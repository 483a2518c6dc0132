package com.evdanix.kj.ui;

import android.view.View;

/** Close action of the sign-up page: leaves the web page and the screen. */
class BaobanCloseClickListener implements View.OnClickListener {
	private final BaobanActivity activity;

	BaobanCloseClickListener(BaobanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
