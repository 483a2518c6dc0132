package com.evdanix.kj.ui;

/**
 * Counts the seconds of a topic's recording and reads its level, five times a second, while it runs;
 * past MAX_RECORD_SECONDS the recording is stopped.
 */
class RecordTimerTask implements Runnable {
	private final SendNewsActivity activity;

	RecordTimerTask(SendNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (SendNewsActivity.recordState == SendNewsActivity.STATE_RECORDING) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			SendNewsActivity.recordSeconds += 0.2f;
			SendNewsActivity.voiceLevel = activity.voiceRecorder.getAmplitude();
			activity.sendHandler.sendEmptyMessage(SendNewsActivity.recordSeconds > SendNewsActivity.MAX_RECORD_SECONDS
					? SendHandler.TOO_LONG : SendHandler.VOLUME);
		}
	}
}
