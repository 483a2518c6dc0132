/*
 * Turns a held button into a recording for the reply screen or the composer: a press runs the
 * start action, and lifting or a cancelled gesture runs the stop action.
 */
package com.evdanix.kj.ui;

import android.view.MotionEvent;
import android.view.View;

/** Hold to talk: recording runs while the button is held down. */
class RecorderTouchListener implements View.OnTouchListener {
	private final Runnable start;
	private final Runnable stop;

	RecorderTouchListener(final NewsDetailActivity activity) {
		this(activity::startVoiceRecord, activity::stopVoiceRecord);
	}

	RecorderTouchListener(final SendNewsActivity activity) {
		this(activity::startRecording, activity::stopRecording);
	}

	private RecorderTouchListener(Runnable start, Runnable stop) {
		this.start = start;
		this.stop = stop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			start.run();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			stop.run();
		}
		// Consuming every event, the press included, keeps the gesture's later UP or CANCEL coming
		// to this listener.
		return true;
	}
}
