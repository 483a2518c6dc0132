package com.evdanix.kj.ui;

import android.content.Intent;
import android.view.View;

/** The login screen's "注册" item opens the registration screen. */
class RegisterClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegistActivity.class));
		activity.finish();
	}
}
