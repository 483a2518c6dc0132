package com.evdanix.cet6.ui.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Redraws the user centre's rows when a download changes state. */
class DownloadStateReceiver extends BroadcastReceiver {

	private final UserCenterActivity activity;

	DownloadStateReceiver(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
	}
}
