/*
 * Opens the offline player for the tapped row.
 */
package com.evdanix.cet6.ui.download;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Plays the tapped downloaded video offline. */
class VideoItemClickListener implements AdapterView.OnItemClickListener {

	private final DLocalVideoListActivity activity;

	VideoItemClickListener(DLocalVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row position indexes taskIds directly, so that array must follow the list's row order;
		// the player reads the id as "video_id".
		activity.startActivity(new Intent(activity, DPlayVideoActivity.class)
				.putExtra("video_id", activity.taskIds[position]));
	}
}
