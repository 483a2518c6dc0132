package com.evdanix.kj.ui;

import android.content.Intent;
import android.view.View;

/** The new-reply tip: opens the new replies to me. */
class ReplyTipClickListener implements View.OnClickListener {
	private final KjbMainActivity activity;

	ReplyTipClickListener(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.headLayout.setVisibility(View.GONE);
		activity.startActivity(new Intent(activity, NewMessageActivity.class));
	}
}
