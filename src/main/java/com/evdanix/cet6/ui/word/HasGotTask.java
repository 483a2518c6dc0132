package com.evdanix.cet6.ui.word;

import java.util.TimerTask;

/** Runs after a word was marked learned: asks the word screen for the next word. */
class HasGotTask extends TimerTask {

	private final WordInfoActivity activity;

	HasGotTask(WordInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(InfoHandler.NEXT_WORD);
	}
}
