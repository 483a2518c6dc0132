package com.evdanix.kj.ui;

import android.view.View;

/** The popup's space outside the categories: closes it. */
class OtherCategoryClickListener implements View.OnClickListener {
	private final KjbMainActivity activity;

	OtherCategoryClickListener(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.categoryPopup.dismiss();
	}
}
