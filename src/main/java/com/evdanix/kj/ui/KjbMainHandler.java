package com.evdanix.kj.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.entity.MessageCall;
import com.evdanix.kj.fm.api.MessageFetcher;

/** The board's answers on the main thread: the new-reply count becomes the tip over the tabs. */
class KjbMainHandler extends Handler {
	private final KjbMainActivity activity;

	KjbMainHandler(KjbMainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MessageFetcher.REPLY_COUNT && activity.headLayout != null) {
			int count = ((MessageCall) msg.obj).getCount();
			activity.replayTip = count > 0 ? "您有" + count + "条新回复" : "";
			activity.updateReplayTip();
		}
	}
}
