package com.evdanix.kj.ui;

import android.view.View;

/** The back title of the login screen: closes the screen. */
class LoginTitleClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	LoginTitleClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
