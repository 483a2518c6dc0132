package com.evdanix.kj.ui;

import android.view.View;

/** The back text of the new-messages screen: closes the screen. */
class NewMessageTitleClickListener implements View.OnClickListener {
	private final NewMessageActivity activity;

	NewMessageTitleClickListener(NewMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
