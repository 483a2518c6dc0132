/*
 * Fetches the authorized account's profile in the background, then on the main thread either shows
 * the auth failure or starts the server's third-party login with the profile's user id, nickname
 * and icon, answered to the login screen's handler.
 */
package com.evdanix.cet6.ui.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.evdanix.stubserver.StubServerSetting;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * After a Xiaomi authorization: reads the account's profile with the access token, then signs in
 * with its user id as a third-party account ("Xiaomi"); without a profile the sign-in fails.
 */
class XiaomiUserTask extends AsyncTask<Void, Void, JSONObject> {

	private static final String HOST = "https://open.account.xiaomi.com";

	private final LoginActivity activity;

	XiaomiUserTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		// accessToken must be set on the screen before the task runs.
		String url = HOST + LoginActivity.profilePath + "?clientId=" + AppConfig.getXiaomiAppId() + "&token="
				+ activity.accessToken;
		try (Response response = new OkHttpClient().newCall(
				new Request.Builder().url(StubServerSetting.route(url)).build()).execute()) {
			// A failed call, non-success status or unparsable body ends in null; the response is
			// closed in every case.
			if (response.isSuccessful() && response.body() != null) {
				return new JSONObject(response.body().string()).optJSONObject("data");
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject profile) {
		// optString gives an empty string for a missing key, so an absent userId fails here too.
		if (profile == null || profile.optString("userId").length() == 0) {
			ToastUtil.show(activity, activity.getString(R.string.auth_fail), Toast.LENGTH_SHORT);
			return;
		}
		activity.loadingDialog.show();
		new ApiService().thirdPartyLogin(profile.optString("userId"), "Xiaomi", activity.handler, null,
				profile.optString("miliaoNick"), profile.optString("miliaoIcon"));
	}
}
