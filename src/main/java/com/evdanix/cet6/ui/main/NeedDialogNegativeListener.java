package com.evdanix.cet6.ui.main;

import android.content.Context;
import android.content.DialogInterface;

/** "Enough mobile data": playing on the mobile network is allowed (the settings' "ALLOW_234") and the video plays. */
class NeedDialogNegativeListener implements DialogInterface.OnClickListener {

	private final VideoActivity activity;

	NeedDialogNegativeListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS).edit().putBoolean("ALLOW_234", true).commit();
		activity.playVideo(activity.index);
	}
}
