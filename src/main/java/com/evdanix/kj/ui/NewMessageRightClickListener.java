package com.evdanix.kj.ui;

import android.view.View;

import com.evdanix.kj.fm.api.MessageFetcher;
import com.evdanix.kj.fm.api.PostConfig;

/** The title bar's right text of the new-messages screen: asks the board for new replies again. */
class NewMessageRightClickListener implements View.OnClickListener {
	private final NewMessageActivity activity;

	NewMessageRightClickListener(NewMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		new MessageFetcher().requestNewMessages(PostConfig.getVersionInfo().getApp_type(), PostConfig.getUserId(), activity.handler);
	}
}
