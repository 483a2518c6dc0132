package com.evdanix.kj.ui;

import android.view.View;

/** The topic's reply count: starts a reply to the topic itself. */
class ResponseClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	ResponseClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.replyTarget = null;
		activity.responseEdit.setHint("");
		activity.responseEdit.requestFocus();
	}
}
