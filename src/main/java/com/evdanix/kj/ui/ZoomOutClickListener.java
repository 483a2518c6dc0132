package com.evdanix.kj.ui;

import android.view.View;

/** The zoom control's out button: scales the image's zoom by 0.8F. */
class ZoomOutClickListener implements View.OnClickListener {
	private final ImageShowActivity activity;

	ZoomOutClickListener(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.zoomState.setZoom(activity.zoomState.getZoom() * 0.8F);
		activity.zoomState.notifyObservers();
	}
}
