package com.evdanix.kj.ui;

import android.content.Intent;
import android.view.View;

/** The foot bar of the new-messages screen: writes a new topic. */
class NewMessageFootClickListener implements View.OnClickListener {
	private final NewMessageActivity activity;

	NewMessageFootClickListener(NewMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent().setClassName(activity, "com.evdanix.kj.ui.SendNewsActivity"));
	}
}
