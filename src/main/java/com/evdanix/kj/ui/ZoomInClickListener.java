package com.evdanix.kj.ui;

import android.view.View;

/** The zoom control's in button: scales the image's zoom by 1.25F. */
class ZoomInClickListener implements View.OnClickListener {
	private final ImageShowActivity activity;

	ZoomInClickListener(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.zoomState.setZoom(activity.zoomState.getZoom() * 1.25F);
		activity.zoomState.notifyObservers();
	}
}
