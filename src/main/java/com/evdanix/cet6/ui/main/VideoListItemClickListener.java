package com.evdanix.cet6.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Plays the tapped video, with the list's ids so the player can go on to the next one. */
class VideoListItemClickListener implements AdapterView.OnItemClickListener {

	private final VideoListActivity activity;

	VideoListItemClickListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, VideoActivity.class).putExtra("video_list", activity.videoIds)
				.putExtra("index", position).putExtra("type", activity.type));
	}
}
