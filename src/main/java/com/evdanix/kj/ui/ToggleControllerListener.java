package com.evdanix.kj.ui;

import android.view.View;
import android.widget.MediaController;

/** A tap on the title bar of the video screen shows or hides the media controls. */
class ToggleControllerListener implements View.OnClickListener {
	private final VideoForAskActivity activity;
	private final MediaController controller;

	ToggleControllerListener(VideoForAskActivity activity, MediaController controller) {
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.isShowing()) {
			controller.hide();
		} else {
			controller.show();
		}
	}
}
