package com.evdanix.cet6.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download changed state: the popup's grid marks and the cache figures are shown anew. */
class DownloadStateReceiver extends BroadcastReceiver {

	private final VideoActivity activity;

	DownloadStateReceiver(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.gridAdapter.notifyDataSetChanged();
		activity.refreshCacheInfo();
	}
}
