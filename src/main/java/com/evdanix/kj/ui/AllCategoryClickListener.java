package com.evdanix.kj.ui;

import android.view.View;

/** The category title: opens (or closes) the subject category popup under the title bar. */
class AllCategoryClickListener implements View.OnClickListener {
	private final KjbMainActivity activity;

	AllCategoryClickListener(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.categoryPopup.isShowing()) {
			activity.categoryPopup.dismiss();
		} else {
			activity.categoryAdapter.notifyDataSetChanged();
			activity.categoryPopup.showAsDropDown(v);
		}
	}
}
