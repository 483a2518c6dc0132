package com.evdanix.kj.ui;

import android.content.Intent;
import android.view.View;

/** The registration screen's "login now" text goes back to the login screen. */
class LoginNowClickListener implements View.OnClickListener {
	private final RegistActivity activity;

	LoginNowClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
