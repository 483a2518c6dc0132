package com.evdanix.cet6.ui.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdanix.cet6.ui.login.LoginActivity;

/** The login dialog's "log in now": opens the login screen, which comes back here afterwards. */
class VideoListLoginListener implements DialogInterface.OnClickListener {

	private final VideoListActivity activity;

	VideoListLoginListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("next_act", 3));
	}
}
