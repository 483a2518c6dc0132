package com.evdanix.cet6.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Plays the tapped video of the grid; the "more" entry (the one without an id) opens the type's list. */
class VideoItemClickListener2 implements AdapterView.OnItemClickListener {

	private final VideoMainActivity activity;

	VideoItemClickListener2(VideoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.videos.get(position).getId() == 0) {
			activity.startActivity(new Intent(activity, VideoListActivity.class).putExtra("type", activity.videoType));
		} else {
			activity.startActivity(new Intent(activity, VideoActivity.class).putExtra("video_list", activity.videoIds)
					.putExtra("index", position).putExtra("type", activity.videoType));
		}
	}
}
