/*
 * Takes the profile-update result on the main looper and hides the progress bar in both cases. On
 * OK it copies the three edit fields into the in-memory User and closes the screen. Otherwise it
 * shows the text from msg.obj, or a fallback message.
 */
package com.evdanix.cet6.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.ui.view.ToastUtil;

/**
 * Takes the answer to a profile change: on success the signed-in user takes the entered values
 * and the screen closes; otherwise the reason is shown.
 */
class UpdateHandler extends Handler {

	private final UserinfoActivity activity;

	UpdateHandler(UserinfoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		if (msg.what == ApiService.OK) {
			User user = MyApp.getInstance().getUser();
			// With no signed-in user nothing is stored, but the success toast and finish still
			// happen.
			if (user != null) {
				user.setEmail(activity.emailEdit.getText().toString());
				user.setUsername(activity.usernameEdit.getText().toString());
				user.setPassword(activity.passwordEdit.getText().toString());
			}
			ToastUtil.show(activity, activity.getString(R.string.update_ok), Toast.LENGTH_SHORT);
			activity.finish();
		} else {
			// An msg.obj that is not a String, or is empty, falls back to request_fail.
			String text = msg.obj instanceof String ? (String) msg.obj : "";
			ToastUtil.show(activity, text.length() > 0 ? text : activity.getString(R.string.request_fail),
					Toast.LENGTH_SHORT);
		}
	}
}
