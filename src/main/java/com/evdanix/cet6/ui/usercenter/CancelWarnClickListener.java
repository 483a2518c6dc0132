/*
 * Only dismisses the dialog, leaving the warning setting and its alarm untouched.
 */
package com.evdanix.cet6.ui.usercenter;

import android.content.DialogInterface;

/** Leaves the daily warning off. */
class CancelWarnClickListener implements DialogInterface.OnClickListener {

	CancelWarnClickListener(SettingActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
