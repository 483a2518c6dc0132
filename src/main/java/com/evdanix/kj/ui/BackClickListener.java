package com.evdanix.kj.ui;

import android.view.View;

/** The back icon of the registration screen: closes the screen. */
class BackClickListener implements View.OnClickListener {
	private final RegistActivity activity;

	BackClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
