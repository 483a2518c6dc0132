package com.evdanix.kj.ui;

import android.view.View;

/** The topic screen's back title: closes it. */
class BackTitleClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	BackTitleClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
