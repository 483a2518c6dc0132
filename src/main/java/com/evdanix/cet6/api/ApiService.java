package com.evdanix.cet6.api;

import android.os.Handler;
import android.os.Message;

import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.stubserver.StubServerSetting;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import cn.sharesdk.framework.Platform;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account and feedback calls of the CET-6 screens. Each call posts a form on a background
 * thread and hands the answer to the caller's handler: {@code what} is {@link #OK} when the
 * server's {@code state} is 0, {@link #FAIL} otherwise and {@link #ERROR} when no answer came;
 * {@code obj} is the server's message; {@code arg1} the reset step of {@link #resetPasswd} or the
 * kind of main-screen request; the answer's data is read with {@link #data}.
 */
public class ApiService {

	public static final int OK = 1;
	public static final int FAIL = 0;
	public static final int ERROR = -1;

	/** {@code arg1} of the main screen's requests. */
	public static final int SERVER_CONFIG = 1;
	public static final int SERVER_DATA = 2;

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

	/** Changes the signed-in user's e-mail, password and nickname. */
	public void updateUserInfo(String email, String passwd, String username, Handler handler) {
		User user = MyApp.getInstance().getUser();
		post("updateUserInfo", handler, 0, null, "userId", user == null ? null : String.valueOf(user.getId()),
				"email", email, "password", passwd, "username", username);
	}

	/** type 1 checks the code; type 2 sets the new password with it. */
	public void resetPasswd(String code, String account, String passwd, int type, Handler handler) {
		post("resetPasswd", handler, type, code, "code", code, "account", account,
				"password", passwd, "type", String.valueOf(type));
	}

	public void login(String email, String passwd, Handler handler) {
		post("login", handler, 0, null, "email", email, "password", passwd);
	}

	public void register(String email, String passwd, String username, Handler handler) {
		post("register", handler, 0, null, "email", email, "password", passwd, "username", username);
	}

	/**
	 * Signs in with a QQ, Weibo or Xiaomi account (its user id and platform name), making the account
	 * on first use; its nickname is the platform's when one is given.
	 */
	public void thirdPartyLogin(String openId, String platform, Handler handler, Platform plat, String username,
			String picUrl) {
		post("thirdPartyLogin", handler, 0, null, "openId", openId, "platform", platform, "username",
				plat != null ? (String) plat.getDb().get("nickname") : username, "picUrl", picUrl);
	}

	/** Completes the profile of the given user (after a third-party login). */
	public void updateUserInfo(int userId, String username, String email, String passwd, String picUrl,
			Handler handler) {
		post("updateUserInfo", handler, 0, null, "userId", String.valueOf(userId), "email", email,
				"password", passwd, "username", username, "picUrl", picUrl);
	}

	public void uploadAvatar(final int userId, final File file, final Handler handler) {
		send("uploadAvatar", handler, 0, null, new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("userId", String.valueOf(userId))
				.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
				.build());
	}

	/** The exam date shown on the main screen. */
	public void requestServerConfig(Handler handler) {
		post("config", handler, SERVER_CONFIG, null);
	}

	/** The main screen's section counts. */
	public void requestServerData(Handler handler) {
		post("mainData", handler, SERVER_DATA, null);
	}

	/** Stores the user's learned words (their ids, comma-separated) on the server. */
	public void syncRecords(int userId, String learnedIds, Handler handler) {
		post("syncRecords", handler, 0, null, "userId", String.valueOf(userId), "learned", learnedIds);
	}

	/** The course videos of one type, as {"list": [{id, type, title, videoId …}]}. */
	public void fetchVideoList(int type, Handler handler) {
		post("videoList", handler, 0, null, "type", String.valueOf(type));
	}

	/** Counts a play of the video by the user. */
	public void reportPlay(int userId, int videoId, int type, Handler handler) {
		post("reportPlay", handler, 0, null, "userId", String.valueOf(userId), "videoId", String.valueOf(videoId),
				"type", String.valueOf(type));
	}

	/** Reports faults of a video: flags for unmatched video, spelling, content and format (1 = chosen). */
	public void reportError(int userId, int videoId, int[] flags, Handler handler) {
		post("reportError", handler, 0, null, "userId", String.valueOf(userId), "videoId", String.valueOf(videoId),
				"flags", flags[0] + "," + flags[1] + "," + flags[2] + "," + flags[3]);
	}

	/** The data of an answer (an empty object when it has none). */
	public static JSONObject data(Message msg) {
		try {
			return new JSONObject(msg.getData().getString("data", "{}"));
		} catch (org.json.JSONException e) {
			return new JSONObject();
		}
	}

	private void post(final String path, final Handler handler, final int arg1, final String code,
			final String... params) {
		FormBody.Builder form = new FormBody.Builder();
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] != null) {
				form.add(params[i], params[i + 1]);
			}
		}
		send(path, handler, arg1, code, form.build());
	}

	private void send(final String path, final Handler handler, final int arg1, final String code,
			final RequestBody body) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(ERROR);
				msg.arg1 = arg1;
				msg.getData().putString("code", code);
				Request request = new Request.Builder().url(StubServerSetting.route(BASE + path))
						.post(body).build();
				try (Response response = CLIENT.newCall(request).execute()) {
					if (response.isSuccessful() && response.body() != null) {
						JSONObject json = new JSONObject(response.body().string());
						msg.what = json.optInt("state", -1) == 0 ? OK : FAIL;
						msg.obj = json.optString("stateInfo", "");
						Object data = json.opt("resInfo");
						msg.getData().putString("data", data instanceof JSONObject ? data.toString() : "{}");
					}
				} catch (IOException | org.json.JSONException e) {
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
