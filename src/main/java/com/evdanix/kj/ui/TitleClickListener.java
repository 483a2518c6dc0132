package com.evdanix.kj.ui;

import android.view.View;

/** The back title of the registration screen: closes the screen. */
class TitleClickListener implements View.OnClickListener {
	private final RegistActivity activity;

	TitleClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
