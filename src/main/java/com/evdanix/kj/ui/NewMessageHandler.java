/*
 * Every message hides the progress bar. A NEW_MESSAGES answer replaces the list and refreshes the
 * adapter. A FAILED answer shows a toast only when arg1 names NEW_MESSAGES.
 */
package com.evdanix.kj.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evdanix.kj.entity.MessageCall;
import com.evdanix.kj.fm.api.MessageFetcher;

import java.util.List;

/** Takes the board's answer to the NEW_MESSAGES request on the main thread: the list, or the failure. */
class NewMessageHandler extends Handler {
	private final NewMessageActivity activity;

	NewMessageHandler(NewMessageActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// The bar is hidden before the message type is checked, so any answer, even one for
		// another request, ends the spinner.
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		// A NEW_MESSAGES message with a null obj matches neither branch and leaves the list as it
		// was.
		if (msg.what == MessageFetcher.NEW_MESSAGES && msg.obj != null) {
			// The list is cleared first, so each refresh replaces the rows instead of appending
			// duplicates.
			activity.messages.clear();
			activity.messages.addAll((List<MessageCall>) msg.obj);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == MessageFetcher.FAILED && msg.arg1 == MessageFetcher.NEW_MESSAGES) {
			Toast.makeText(activity, msg.obj != null ? (String) msg.obj : "网络错误，请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
