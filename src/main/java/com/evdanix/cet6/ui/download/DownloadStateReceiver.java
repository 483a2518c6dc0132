/*
 * Which constructor is used decides what a broadcast does. For DMainActivity it sends message 0 to
 * the activity's handler. For DingVideoActivity it redraws the rows and refreshes the cache info
 * directly. onReceive runs on the main thread, as receivers do, so that path can touch views
 * directly.
 */
package com.evdanix.cet6.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Redraws a download list when a download changes state ("DOWN_STATE"). */
class DownloadStateReceiver extends BroadcastReceiver {

	private final Runnable refresh;

	DownloadStateReceiver(final DMainActivity activity) {
		refresh = new Runnable() {
			@Override
			public void run() {
				activity.handler.sendEmptyMessage(0);
			}
		};
	}

	DownloadStateReceiver(final DingVideoActivity activity) {
		refresh = new Runnable() {
			@Override
			public void run() {
				activity.adapter.notifyDataSetChanged();
				activity.refreshCacheInfo();
			}
		};
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		refresh.run();
	}
}
