package com.evdanix.cet6.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.ui.view.ToastUtil;

/**
 * Takes the answers of {@link SendToEmailActivity}: a checked code (step 1) opens
 * {@link NewPasswdActivity} with it; a failure is shown.
 */
class CheckCodeHandler extends Handler {

	private final SendToEmailActivity activity;

	CheckCodeHandler(SendToEmailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != ApiService.OK) {
			ToastUtil.show(activity, ResetPasswdHandler.failText(activity, msg), Toast.LENGTH_SHORT);
		} else if (msg.arg1 == 1) {
			activity.startActivity(new Intent(activity, NewPasswdActivity.class)
					.putExtra("code", msg.getData().getString("code")));
		}
	}
}
