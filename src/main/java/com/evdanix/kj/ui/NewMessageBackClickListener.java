package com.evdanix.kj.ui;

import android.view.View;

/** The back icon of the new-messages screen: closes the screen. */
class NewMessageBackClickListener implements View.OnClickListener {
	private final NewMessageActivity activity;

	NewMessageBackClickListener(NewMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
