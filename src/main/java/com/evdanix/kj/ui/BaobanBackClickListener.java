package com.evdanix.kj.ui;

import android.view.View;

/** Back icon of the sign-up page: closes the screen. */
class BaobanBackClickListener implements View.OnClickListener {
	private final BaobanActivity activity;

	BaobanBackClickListener(BaobanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
