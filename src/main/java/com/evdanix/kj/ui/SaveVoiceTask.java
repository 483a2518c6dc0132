package com.evdanix.kj.ui;

/** Starts a new recording's count from zero and its timer. */
class SaveVoiceTask implements Runnable {
	private final SendNewsActivity activity;

	SaveVoiceTask(SendNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SendNewsActivity.recordSeconds = 0;
		activity.startRecordTimer();
	}
}
