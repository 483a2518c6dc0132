package com.evdanix.kj.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.fm.api.MessageFetcher;

/** Takes the board's answer to the LOGIN request on the main thread. */
class LoginHandler extends Handler {
	private final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		UserSaver.handle(activity, msg, MessageFetcher.LOGIN);
	}
}
