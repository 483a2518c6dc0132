package com.evdanix.kj.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evdanix.kj.fm.api.MessageFetcher;

/** Sends email and password to the board; an empty field is refused here. The answer goes to LoginHandler. */
class LoginClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String email = activity.emailInput.getText().toString().trim();
		String password = activity.passwordInput.getText().toString();
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
			Toast.makeText(activity, "请输入邮箱和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		new MessageFetcher().login(email, password, activity.handler);
	}
}
