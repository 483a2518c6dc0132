package com.evdanix.cet6.ui.usercenter;

import android.content.DialogInterface;

/** Turns the daily warning on, then lets the user pick its time. */
class OpenWarnClickListener implements DialogInterface.OnClickListener {

	private final SettingActivity activity;

	OpenWarnClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.click_row_img_01(null);
		activity.pickWarnTime();
	}
}
