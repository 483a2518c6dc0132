package com.evdanix.cet6.ui.main;

import android.view.View;

/** The error popup's close icon: drops the choices and closes it without a report; playback goes on. */
class ErrorDeleteListener implements View.OnClickListener {

	private final VideoActivity activity;

	ErrorDeleteListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		java.util.Arrays.fill(activity.errorFlags, 0);
		activity.clickFindError(v);
	}
}
