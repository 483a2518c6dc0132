package com.evdanix.cet6.ui.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.ui.view.ToastUtil;

/**
 * Takes the answer to the profile completion: the completed account becomes the signed-in user
 * and the screen goes on; a refusal shows the reason.
 */
class UserInfoHandler extends Handler {

	private final CompleteUserinfoActivity activity;

	UserInfoHandler(CompleteUserinfoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		if (msg.what != ApiService.OK) {
			String text = msg.obj instanceof String ? (String) msg.obj : "";
			ToastUtil.show(activity, text.length() > 0 ? text : activity.getString(R.string.request_fail),
					Toast.LENGTH_SHORT);
			return;
		}
		LoginHandler.signIn(ApiService.data(msg).toString());
		ToastUtil.show(activity, activity.getString(R.string.update_ok), Toast.LENGTH_SHORT);
		activity.gotoNextPage();
		activity.finish();
	}
}
