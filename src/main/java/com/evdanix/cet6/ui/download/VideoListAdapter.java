package com.evdanix.cet6.ui.download;

import com.evdanix.cet6.fm.download.DownloadInfo;
import com.evdanix.cet6.ui.view.TextRowAdapter;

import java.util.List;

/** The downloaded videos of one category, one row each with the video's file name. */
class VideoListAdapter extends TextRowAdapter<DownloadInfo> {

	private final DLocalVideoListActivity activity;

	VideoListAdapter(DLocalVideoListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected List<DownloadInfo> items() {
		return activity.videos;
	}

	@Override
	protected CharSequence label(DownloadInfo video) {
		return video.getFileName();
	}
}
