package com.evdanix.cet6.ui.usercenter;

import android.view.View;

import com.evdanix.cet6.R;

/** Marks the password box of {@link UserinfoActivity} while it has the focus. */
class PasswordFocusListener implements View.OnFocusChangeListener {

	private final UserinfoActivity activity;

	PasswordFocusListener(UserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.passwordLayout.setBackgroundResource(hasFocus
				? R.drawable.editbox_background_focus : R.drawable.editbox_background_normal);
	}
}
