package com.evdanix.kj.ui;

import android.view.View;

/** Marks the field's row as selected (its highlighted background) while the field has focus. */
class PasswordFocusListener implements View.OnFocusChangeListener {
	private final RegistActivity activity;

	PasswordFocusListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.passwordLayout.setSelected(hasFocus);
	}
}
