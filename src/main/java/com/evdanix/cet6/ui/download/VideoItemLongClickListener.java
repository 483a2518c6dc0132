package com.evdanix.cet6.ui.download;

import android.view.View;
import android.widget.AdapterView;

/** A long press on a downloaded video asks whether to delete it. */
class VideoItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final DLocalVideoListActivity activity;

	VideoItemLongClickListener(DLocalVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showDeleteDialog(position);
		return true;
	}
}
