package com.evdanix.cet6.ui.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.ui.view.ToastUtil;

/**
 * Takes the answers of the forgotten-password screens. A new password that was set (step 2)
 * finishes the reset, so the reset screens close; any failure is shown.
 */
class ResetPasswdHandler extends Handler {

	private final Activity activity;

	ResetPasswdHandler(Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ApiService.OK) {
			if (msg.arg1 == 2) {
				MyApp.getInstance().setResetFinished(true);
				ToastUtil.show(activity, activity.getString(R.string.reset_passwd_ok), Toast.LENGTH_SHORT);
				activity.finish();
			}
		} else {
			ToastUtil.show(activity, failText(activity, msg), Toast.LENGTH_SHORT);
		}
	}

	static String failText(Activity activity, Message msg) {
		String text = msg.obj instanceof String ? (String) msg.obj : "";
		return text.length() > 0 ? text : activity.getString(R.string.request_fail);
	}
}
