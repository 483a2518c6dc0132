package com.evdanix.cet6.ui.main;

import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.ui.view.TextRowAdapter;

import java.util.List;

/** The first five videos of the type and, sixth, the "more videos" entry. */
class VideoMainAdapter extends TextRowAdapter<Video> {

	private final VideoMainActivity activity;

	VideoMainAdapter(VideoMainActivity activity) {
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

	@Override
	public int getCount() {
		return Math.min(super.getCount(), 6);
	}
}
