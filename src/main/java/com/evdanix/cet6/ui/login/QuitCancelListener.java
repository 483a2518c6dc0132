package com.evdanix.cet6.ui.login;

import android.content.DialogInterface;

/** Stays on the profile screen: only the question closes. */
class QuitCancelListener implements DialogInterface.OnClickListener {

	QuitCancelListener(CompleteUserinfoActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
