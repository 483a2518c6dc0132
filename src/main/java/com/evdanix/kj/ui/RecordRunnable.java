package com.evdanix.kj.ui;

/** Counts the seconds of a reply's recording and reads its level, five times a second, while it runs. */
class RecordRunnable implements Runnable {
	private final NewsDetailActivity activity;

	RecordRunnable(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		NewsDetailActivity.recordSeconds = 0;
		while (NewsDetailActivity.recordState == NewsDetailActivity.STATE_RECORDING) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			NewsDetailActivity.recordSeconds += 0.2f;
			NewsDetailActivity.recordVolume = activity.recorder.getAmplitude();
			activity.resultHandler.sendEmptyMessage(DetailHandler.VOLUME);
		}
	}
}
