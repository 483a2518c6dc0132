package com.evdanix.kj.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The video card of a question: plays the course video it asks about. */
class VideoAskClickListener implements View.OnClickListener {
	private final Activity activity;
	private final NewsDetailActivity detail;

	/** In a topic the video's address is the link text of its content. */
	VideoAskClickListener(NewsDetailActivity activity) {
		this.activity = activity;
		this.detail = activity;
	}

	/** While asking, it is the "video_url" the composer was opened with. */
	VideoAskClickListener(SendNewsActivity activity) {
		this.activity = activity;
		this.detail = null;
	}

	@Override
	public void onClick(View v) {
		String url = detail != null ? detail.linkText : activity.getIntent().getStringExtra("video_url");
		activity.startActivity(new Intent(activity, VideoForAskActivity.class).putExtra("video_url", url));
	}
}
