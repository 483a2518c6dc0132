package com.evdanix.cet6.ui.main;

/** Lets the screen finish its layout, then asks for the chosen video to be played. */
class PlayerInitThread extends Thread {

	private final VideoActivity activity;

	PlayerInitThread(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(VideoActivityHandler.PLAY);
	}
}
