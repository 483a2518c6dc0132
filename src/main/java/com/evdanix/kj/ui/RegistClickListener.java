/*
 * Reads the registration form and, when email, username and password are all non-empty, asks the
 * board to register. The result arrives at the activity's handler.
 */
package com.evdanix.kj.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evdanix.kj.fm.api.MessageFetcher;
import com.evdanix.kj.fm.api.PostConfig;

/** Sends the registration to the board; an empty field is refused here. The answer goes to RegistHandler. */
class RegistClickListener implements View.OnClickListener {
	private final RegistActivity activity;

	RegistClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String email = activity.emailEdit.getText().toString().trim();
		String username = activity.usernameEdit.getText().toString().trim();
		// The password is not trimmed, so its spaces are kept, while email and username are
		// trimmed before the empty check, so a field of only spaces is refused.
		String password = activity.passwordEdit.getText().toString();
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Toast.makeText(activity, "请填写邮箱、用户名和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		new MessageFetcher().regist(email, username, password, PostConfig.getVersionInfo().getApp_type(),
				activity.handler);
	}
}
