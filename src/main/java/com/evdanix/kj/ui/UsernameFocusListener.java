package com.evdanix.kj.ui;

import android.view.View;

/** Marks the field's row as selected (its highlighted background) while the field has focus. */
class UsernameFocusListener implements View.OnFocusChangeListener {
	private final RegistActivity activity;

	UsernameFocusListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.usernameLayout.setSelected(hasFocus);
	}
}
