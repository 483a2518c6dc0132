package com.evdanix.cet6.api;

import android.os.Handler;
import android.os.Message;

import com.evdanix.stubserver.StubServerSetting;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account and feedback calls of the CET-6 screens. Each call posts a form on a background
 * thread and hands the answer to the caller's handler: {@code what} is {@link #OK} when the
 * server's {@code state} is 0, {@link #FAIL} otherwise and {@link #ERROR} when no answer came;
 * {@code obj} is the server's message; {@code arg1} the reset step of {@link #resetPasswd}.
 */
public class ApiService {

	public static final int OK = 1;
	public static final int FAIL = 0;
	public static final int ERROR = -1;

	static final String BASE = "https://api.evdanix.com/cet6/";

	private static final OkHttpClient CLIENT = new OkHttpClient();

	public void sendFeedback(int userId, String content, String link, Handler handler) {
		post("feedback", handler, 0, null, "userId", String.valueOf(userId), "content", content, "link", link);
	}

	public void sendResetEmail(String email, Handler handler) {
		post("sendResetEmail", handler, 0, null, "email", email);
	}

	public void sendCheckCode(String account, Handler handler) {
		post("sendCheckCode", handler, 0, null, "account", account);
	}

	/** type 1 checks the code; type 2 sets the new password with it. */
	public void resetPasswd(String code, String account, String passwd, int type, Handler handler) {
		post("resetPasswd", handler, type, code, "code", code, "account", account,
				"password", passwd, "type", String.valueOf(type));
	}

	private void post(final String path, final Handler handler, final int arg1, final String code,
			final String... params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(ERROR);
				msg.arg1 = arg1;
				msg.getData().putString("code", code);
				FormBody.Builder form = new FormBody.Builder();
				for (int i = 0; i + 1 < params.length; i += 2) {
					if (params[i + 1] != null) {
						form.add(params[i], params[i + 1]);
					}
				}
				Request request = new Request.Builder().url(StubServerSetting.route(BASE + path))
						.post(form.build()).build();
				try (Response response = CLIENT.newCall(request).execute()) {
					if (response.isSuccessful() && response.body() != null) {
						JSONObject json = new JSONObject(response.body().string());
						msg.what = json.optInt("state", -1) == 0 ? OK : FAIL;
						msg.obj = json.optString("stateInfo", "");
					}
				} catch (IOException | org.json.JSONException e) {
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
