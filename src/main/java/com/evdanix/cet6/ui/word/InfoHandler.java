package com.evdanix.cet6.ui.word;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Moves {@link WordInfoActivity} on to the next word once a learned word has been shown. */
class InfoHandler extends Handler {

	static final int NEXT_WORD = 1;

	private final WordInfoActivity activity;

	InfoHandler(WordInfoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == NEXT_WORD && !activity.isFinishing()) {
			activity.clickNext(null);
		}
	}
}
