package com.evdanix.cet6.ui.login;

import android.view.View;

import com.evdanix.cet6.R;

/** Marks the e-mail box of {@link CompleteUserinfoActivity} while it has the focus. */
class EmailFocusListener implements View.OnFocusChangeListener {

	private final CompleteUserinfoActivity activity;

	EmailFocusListener(CompleteUserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.emailLayout.setBackgroundResource(hasFocus
				? R.drawable.editbox_background_focus : R.drawable.editbox_background_normal);
	}
}
