/*
 * Wraps the board's server API. Each public method names an endpoint, a result code and the JSON
 * type of resInfo, then passes its arguments as alternating name/value pairs to get or post, which
 * build the request and hand it to send. send queues the request on a shared OkHttpClient and, on
 * the client's background thread, parses the answer and posts one Message to the caller's Handler,
 * so results arrive on the Handler's own thread. Requests are independent and may answer in any
 * order.
 */
package com.evdanix.kj.fm.api;

import android.os.Handler;
import android.os.Message;

import com.evdanix.kj.entity.MessageCall;
import com.evdanix.kj.entity.Replay;
import com.evdanix.kj.entity.Topic;
import com.evdanix.kj.entity.User;
import com.evdanix.stubserver.StubServerSetting;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The board's HTTP requests. Each one runs in the background and hands its result to the caller's
 * handler: {@code what} is the request's code below with {@code obj} the parsed {@code resInfo},
 * or {@link #FAILED} with the server's message (or null) when the request or the server failed.
 * Answers are {@code {"state":0,"stateInfo":"…","resInfo":…}}; a state other than 0 is a failure.
 */
public class MessageFetcher {
	public static final String HOST = "https://bbs.school.example/kjb/";

	/**
	 * A failure puts the request's own code in arg1, so a handler can tell which request failed;
	 * for example, a failed login arrives as what FAILED with arg1 8.
	 */
	public static final int FAILED = -1;
	public static final int USER_INFO = 1;
	public static final int REPLY_COUNT = 2;
	public static final int NEW_MESSAGES = 3;
	public static final int REPLIES = 4;
	public static final int SEND_REPLY = 5;
	public static final int SEND_POST = 6;
	public static final int FORUM_COUNT = 7;
	public static final int LOGIN = 8;
	public static final int REGIST = 9;
	public static final int TOPICS = 10;
	public static final int TOPIC_DETAIL = 11;
	public static final int PRAISE = 12;

	/**
	 * One client for all fetchers, sharing its connection pool and threads.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();
	/**
	 * Gson instances are thread-safe, so this one can parse answers arriving on several callback
	 * threads at once.
	 */
	private final Gson gson = new Gson();

	public void requestUserInfo(int userId, int appType, Handler handler) {
		get("user/info", USER_INFO, User.class, handler, "userId", userId, "appType", appType);
	}

	/** The number of new replies to the user: a {@link MessageCall} whose count is the number. */
	public void requestReplyCount(int appType, int userId, Handler handler) {
		get("reply/count", REPLY_COUNT, MessageCall.class, handler, "appType", appType, "userId", userId);
	}

	public void requestNewMessages(int appType, int userId, Handler handler) {
		get("reply/new", NEW_MESSAGES, new TypeToken<List<MessageCall>>() {
		}.getType(), handler, "appType", appType, "userId", userId);
	}

	/** The board's topics, newest first; channelId 0 is every category, authorId 0 every author. */
	public void getTopics(int userId, int appType, int channelId, int authorId, int pageSize, int pageIndex,
			Handler handler) {
		get("topic/list", TOPICS, new TypeToken<List<Topic>>() {
		}.getType(), handler, "userId", userId, "appType", appType, "channelId", channelId, "authorId", authorId,
				"pageSize", pageSize, "pageIndex", pageIndex);
	}

	public void getTopicDetail(int userId, int topicId, Handler handler) {
		get("topic/detail", TOPIC_DETAIL, Topic.class, handler, "userId", userId, "topicId", topicId);
	}

	/** Praises the topic; answers {@link #PRAISE} with the topic's new praise count. */
	public void praise(int userId, int topicId, Handler handler) {
		post("topic/up", PRAISE, Integer.class, handler, "userId", userId, "topicId", topicId);
	}

	public void getReplies(int userId, int topicId, int pageSize, int pageIndex, Handler handler) {
		get("topic/replies", REPLIES, new TypeToken<List<Replay>>() {
		}.getType(), handler, "userId", userId, "topicId", topicId, "pageSize", pageSize, "pageIndex", pageIndex);
	}

	public void sendReply(int userId, int topicId, String content, int toUserId, Handler handler) {
		// resInfo is read as an Integer, so a number like 42 arrives as obj 42 with what
		// SEND_REPLY.
		post("topic/reply", SEND_REPLY, Integer.class, handler, "userId", userId, "topicId", topicId, "content", content,
				"toUserId", toUserId);
	}

	public void sendPost(int userId, int appType, String title, String content, int channelId, Handler handler) {
		post("topic/send", SEND_POST, Integer.class, handler, "userId", userId, "appType", appType, "title", title,
				"content", content, "channelId", channelId);
	}

	/** Answers {@link #LOGIN} with the board's {@link User}. */
	public void login(String email, String password, Handler handler) {
		post("user/login", LOGIN, User.class, handler, "email", email, "password", password);
	}

	/** Answers {@link #REGIST} with the new {@link User}. */
	public void regist(String email, String username, String password, int appType, Handler handler) {
		post("user/regist", REGIST, User.class, handler, "email", email, "username", username, "password",
				password, "appType", appType);
	}

	protected void get(String path, int what, Type type, Handler handler, Object... params) {
		// The URL goes through StubServerSetting.route before parsing. HttpUrl.get throws
		// IllegalArgumentException on the caller's thread if the result is not a valid http or
		// https URL.
		HttpUrl.Builder url = HttpUrl.get(StubServerSetting.route(HOST + path)).newBuilder();
		// params must be String names alternating with values, in an even count. An odd count
		// throws ArrayIndexOutOfBoundsException, and a non-String name throws ClassCastException.
		// Values go through String.valueOf, so appType 2 becomes "2" and a null value becomes the
		// text "null".
		for (int i = 0; i < params.length; i += 2) {
			url.addQueryParameter((String) params[i], String.valueOf(params[i + 1]));
		}
		send(new Request.Builder().url(url.build()).build(), what, type, handler);
	}

	protected void post(String path, int what, Type type, Handler handler, Object... params) {
		FormBody.Builder body = new FormBody.Builder();
		// Uses the same pairing as get, but sends it as a form-encoded body, so passwords and
		// texts stay out of the URL.
		for (int i = 0; i < params.length; i += 2) {
			body.add((String) params[i], String.valueOf(params[i + 1]));
		}
		send(new Request.Builder().url(StubServerSetting.route(HOST + path)).post(body.build()).build(), what,
				type, handler);
	}

	private void send(Request request, final int what, final Type type, final Handler handler) {
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// No answer at all, such as a timeout or no network, gives FAILED with a null obj.
				handler.sendMessage(handler.obtainMessage(FAILED, what, 0, null));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message msg;
				try {
					// A body that isn't a JSON object throws here and ends in the catch below.
					JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
					JsonElement state = answer.get("state");
					// Both an HTTP success and state 0 are needed. A missing state counts as a
					// failure, and a non-numeric one throws into the catch.
					if (response.isSuccessful() && state != null && state.getAsInt() == 0) {
						// A missing resInfo gives a null obj rather than a failure.
						msg = handler.obtainMessage(what, gson.fromJson(answer.get("resInfo"), type));
					} else {
						JsonElement info = answer.get("stateInfo");
						// The server's stateInfo is passed on as obj so the caller can show it,
						// and obj is null when stateInfo is absent.
						msg = handler.obtainMessage(FAILED, what, 0, info == null ? null : info.getAsString());
					}
				} catch (RuntimeException | IOException e) {
					msg = handler.obtainMessage(FAILED, what, 0, null);
				} finally {
					// Closing in finally frees the connection whether parsing succeeded or threw.
					response.close();
				}
				// Sent only after the response is closed, with the message chosen by whichever
				// branch above ran.
				handler.sendMessage(msg);
			}
		});
	}
}
