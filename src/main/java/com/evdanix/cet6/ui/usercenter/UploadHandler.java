/*
 * Takes the avatar-upload result on the main looper. On OK with a signed-in user it stores
 * picUrlMid from the answer's data and confirms; otherwise it shows a failure toast.
 */
package com.evdanix.cet6.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.ui.view.ToastUtil;

/** Takes the answer to an avatar upload: the user keeps the new picture's address. */
class UploadHandler extends Handler {

	private final UserCenterActivity activity;

	UploadHandler(UserCenterActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		User user = MyApp.getInstance().getUser();
		// An OK answer with no signed-in user still shows request_fail.
		if (msg.what == ApiService.OK && user != null) {
			// When picUrlMid is absent, the current address is kept.
			user.setPicUrlMid(ApiService.data(msg).optString("picUrlMid", user.getPicUrlMid()));
			ToastUtil.show(activity, activity.getString(R.string.update_ok), Toast.LENGTH_SHORT);
		} else {
			ToastUtil.show(activity, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT);
		}
	}
}
