package com.evdanix.cet6.ui.main;

import android.content.Intent;
import android.view.View;

import com.evdanix.cet6.ui.word.WordsActivity;

/** The list head's start button: study starts with the word book. */
class StartClickListener implements View.OnClickListener {

	private final MainActivity activity;

	StartClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, WordsActivity.class));
	}
}
