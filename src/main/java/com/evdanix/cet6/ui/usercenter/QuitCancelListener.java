package com.evdanix.cet6.ui.usercenter;

import android.app.Activity;
import android.content.DialogInterface;

/** Keeps the user signed in: only the log-out question closes. */
class QuitCancelListener implements DialogInterface.OnClickListener {

	QuitCancelListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
