package com.evdanix.cet6.ui.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.ui.view.ToastUtil;

/** Takes the answer to a registration: the new account is signed in and the screen goes on; a refusal shows the reason. */
class RegistHandler extends Handler {

	private final RegistActivity activity;

	RegistHandler(RegistActivity activity) {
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
		activity.navigateAfterRegist();
		activity.finish();
	}
}
