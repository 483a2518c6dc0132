package com.evdanix.cet6.ui.usercenter;

import android.content.Intent;

import com.evdanix.cet6.ui.main.MainActivity;

/** The user centre's title-bar button: back to the main screen. */
class BarLoginTask implements Runnable {

	private final UserCenterActivity activity;

	BarLoginTask(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
