package com.evdanix.cet6.ui.usercenter;

import android.view.View;

import com.evdanix.cet6.R;

/** Marks the email box of {@link UserinfoActivity} while it has the focus. */
class EmailFocusListener implements View.OnFocusChangeListener {

	private final UserinfoActivity activity;

	EmailFocusListener(UserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.emailLayout.setBackgroundResource(hasFocus
				? R.drawable.editbox_background_focus : R.drawable.editbox_background_normal);
	}
}
