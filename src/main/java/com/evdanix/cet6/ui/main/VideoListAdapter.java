package com.evdanix.cet6.ui.main;

import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.ui.view.TextRowAdapter;

import java.util.List;

/** The course videos of one type, one row each with the video's title. */
class VideoListAdapter extends TextRowAdapter<Video> {

	private final VideoListActivity activity;

	VideoListAdapter(VideoListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected List<Video> items() {
		return activity.videos;
	}

	@Override
	protected CharSequence label(Video video) {
		return video.getTitle();
	}
}
