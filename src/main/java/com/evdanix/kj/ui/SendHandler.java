/*
 * Receives on the main looper both the recording timer's messages and the network's answer to
 * sending a topic, and dispatches on msg.what.
 */
package com.evdanix.kj.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evdanix.kj.fm.api.MessageFetcher;

/** The composer's answers on the main thread: the topic sent (the screen closes), a failure (a tap sends again), the voice level. */
class SendHandler extends Handler {
	/**
	 * VOLUME and TOO_LONG must stay distinct from MessageFetcher.SEND_POST and FAILED, since all
	 * four are case labels of one switch.
	 */
	static final int VOLUME = 100;
	static final int TOO_LONG = 101;
	private final SendNewsActivity activity;

	SendHandler(SendNewsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case VOLUME:
				activity.updateVoiceIcon();
				break;
			case TOO_LONG:
				// TOO_LONG is posted by RecordTimerTask once recordSeconds passes
				// MAX_RECORD_SECONDS, so the recording is stopped here on the main thread.
				activity.stopRecording();
				break;
			case MessageFetcher.SEND_POST:
				activity.sendProgress.setVisibility(View.GONE);
				Toast.makeText(activity, "发帖成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case MessageFetcher.FAILED:
				activity.sendProgress.setVisibility(View.GONE);
				activity.sendAttempts = 0;
				// When msg.obj is set it is the failure text; null gives a generic network error.
				Toast.makeText(activity, msg.obj != null ? (String) msg.obj : "网络错误，请重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
}
