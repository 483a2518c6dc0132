package com.evdanix.cet6.ui.main;

/** On resume: asks for playback to go on from the stored position. */
class UpdateProgressThread extends Thread {

	private final VideoActivity activity;

	UpdateProgressThread(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(VideoActivityHandler.PROGRESS);
	}
}
