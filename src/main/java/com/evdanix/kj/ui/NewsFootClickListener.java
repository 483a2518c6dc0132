package com.evdanix.kj.ui;

import android.content.Intent;
import android.view.View;

/** The board's foot bar: writes a new topic. */
class NewsFootClickListener implements View.OnClickListener {
	private final KjbMainActivity activity;

	NewsFootClickListener(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SendNewsActivity.class));
	}
}
