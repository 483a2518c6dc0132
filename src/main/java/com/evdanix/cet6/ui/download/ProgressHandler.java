package com.evdanix.cet6.ui.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Rebuilds the rows of {@link DMainActivity} and its storage bar on the main thread. */
class ProgressHandler extends Handler {

	private final DMainActivity activity;

	ProgressHandler(DMainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.cacheItems != null && !activity.isFinishing()) {
			activity.loadCacheItems();
			activity.refreshCacheSize();
		}
	}
}
