package com.evdanix.cet6.ui.usercenter;

import android.app.Activity;
import android.content.DialogInterface;

import com.evdanix.cet6.fm.app.MyApp;

/** Confirms the log-out: the user is signed out and the screen closes. */
class QuitConfirmListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	QuitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MyApp.getInstance().setUser(null);
		activity.finish();
	}
}
