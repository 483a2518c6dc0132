package com.evdanix.cet6.ui.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Opens the screen of the tapped user-centre row (the avatar head opens nothing). */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final UserCenterActivity activity;

	ItemClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object screen = parent.getItemAtPosition(position);
		if (screen instanceof Class) {
			activity.startActivity(new Intent(activity, (Class<?>) screen));
		}
	}
}
