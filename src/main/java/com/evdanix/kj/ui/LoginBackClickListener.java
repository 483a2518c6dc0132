package com.evdanix.kj.ui;

import android.view.View;

/** The back icon of the login screen: closes the screen. */
class LoginBackClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	LoginBackClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
