package com.evdanix.cet6.ui.login;

import android.view.View;

import com.evdanix.cet6.R;

/** Marks the e-mail box of {@link ForgetPasswdActivity} while it has the focus. */
class ForgetEmailFocusListener implements View.OnFocusChangeListener {

	private final ForgetPasswdActivity activity;

	ForgetEmailFocusListener(ForgetPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.emailLayout.setBackgroundResource(hasFocus
				? R.drawable.editbox_background_focus : R.drawable.editbox_background_normal);
	}
}
