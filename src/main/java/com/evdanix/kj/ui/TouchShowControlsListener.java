package com.evdanix.kj.ui;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the video shows the title bar again; the VideoView still gets the touch for its controls. */
class TouchShowControlsListener implements View.OnTouchListener {
	private final VideoForAskActivity activity;
	private final View title;

	TouchShowControlsListener(VideoForAskActivity activity, View title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			title.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
