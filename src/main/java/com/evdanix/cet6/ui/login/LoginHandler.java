package com.evdanix.cet6.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;

/**
 * Takes the answer to a login (account or third party): the user becomes the signed-in user and is
 * stored as the one kept user (alive 0); a third-party account without an e-mail goes on to
 * complete its profile, any other goes where the login was asked from. A refusal shows the reason.
 */
class LoginHandler extends Handler {

	private final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		if (msg.what != ApiService.OK) {
			String text = msg.obj instanceof String ? (String) msg.obj : "";
			ToastUtil.show(activity, text.length() > 0 ? text : activity.getString(R.string.request_fail),
					Toast.LENGTH_SHORT);
			return;
		}
		User user = signIn(ApiService.data(msg).toString());
		if (user.getLogin3rds() != 0 && (user.getEmail() == null || user.getEmail().length() == 0)) {
			activity.startActivity(new Intent(activity, CompleteUserinfoActivity.class)
					.putExtra("next_act", activity.nextAct));
		} else {
			activity.navigateAfterLogin();
		}
		activity.finish();
	}

	/** Makes the answered account the signed-in and stored user. */
	static User signIn(String json) {
		User user = new Gson().fromJson(json, User.class);
		user.setAlive(0);
		try {
			DbHelper.getInstance().deleteAll(User.class);
			DbHelper.getInstance().saveOrUpdate(user);
		} catch (DbException e) {
		}
		MyApp.getInstance().setUser(user);
		return user;
	}
}
