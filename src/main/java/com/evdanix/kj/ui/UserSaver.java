/*
 * Handles the answer to a login or registration request, which the what argument names. On success
 * the User is stored as the only user, its id becomes the current user, and the screen closes. A
 * failure shows its text only when arg1 names this request.
 */
package com.evdanix.kj.ui;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.kj.entity.User;
import com.evdanix.kj.fm.api.MessageFetcher;
import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.kj.fm.db.DB;
import com.lidroid.xutils.exception.DbException;

/** What LoginHandler and RegistHandler share: keep the board's user and close the screen, or show the failure. */
final class UserSaver {
	private UserSaver() {
	}

	static void handle(Activity activity, Message msg, int what) {
		if (msg.what == what && msg.obj instanceof User) {
			User user = (User) msg.obj;
			if (PostConfig.getContext() == null) {
				PostConfig.init(activity);
			}
			try {
				// Deleting all users first leaves exactly one row. If the save fails, the screen
				// stays open and the user id is not set.
				DB.getDB().deleteAll(User.class);
				DB.getDB().save(user);
			} catch (DbException e) {
				Toast.makeText(activity, "保存用户失败", Toast.LENGTH_SHORT).show();
				return;
			}
			PostConfig.setUserId(user.getId());
			activity.finish();
		} else if (msg.what == MessageFetcher.FAILED && msg.arg1 == what) {
			Toast.makeText(activity, msg.obj != null ? (String) msg.obj : "网络错误，请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
