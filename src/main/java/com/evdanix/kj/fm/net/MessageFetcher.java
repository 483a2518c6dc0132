package com.evdanix.kj.fm.net;

import android.os.Handler;

import com.evdanix.kj.entity.MessageCall;

/**
 * The board's requests as the cet6 main screen calls them: the board's request set plus the
 * new-reply count for the board button's badge.
 */
public class MessageFetcher extends com.evdanix.kj.fm.api.MessageFetcher {

	/** Answers {@link #FORUM_COUNT} with a {@link MessageCall} whose count is the number of new replies. */
	public void fetchForumCount(int appType, int userId, Handler handler) {
		get("reply/count", FORUM_COUNT, MessageCall.class, handler, "appType", appType, "userId", userId);
	}
}
