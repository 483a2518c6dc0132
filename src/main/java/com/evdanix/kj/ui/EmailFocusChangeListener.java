package com.evdanix.kj.ui;

import android.view.View;

/** Marks the field's row as selected (its highlighted background) while the field has focus. */
class EmailFocusChangeListener implements View.OnFocusChangeListener {
	private final LoginActivity activity;

	EmailFocusChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.emailLayout.setSelected(hasFocus);
	}
}
