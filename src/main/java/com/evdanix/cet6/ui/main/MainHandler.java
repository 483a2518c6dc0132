package com.evdanix.cet6.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.ui.view.MainAdapter;
import com.evdanix.kj.entity.MessageCall;
import com.evdanix.kj.fm.net.MessageFetcher;

import org.json.JSONObject;

/**
 * The main screen's messages: the end of the startup work, a module tap (opens that type's video
 * list), the board's new-reply count and the answers of the server config and main-data requests
 * (told apart by {@code arg1}).
 */
class MainHandler extends Handler {

	static final int STARTUP_DONE = 100;

	private final MainActivity activity;

	MainHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == STARTUP_DONE) {
			activity.loadingDialog.dismiss();
		} else if (msg.what == MainAdapter.MODULE_CLICK) {
			activity.startActivity(new Intent(activity, VideoListActivity.class).putExtra("type", msg.arg1));
		} else if (msg.what == MessageFetcher.FORUM_COUNT && msg.obj instanceof MessageCall) {
			int count = ((MessageCall) msg.obj).getCount();
			activity.forumCountText.setText(String.valueOf(count));
			activity.forumCountLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		} else if (msg.what == ApiService.OK) {
			JSONObject data = ApiService.data(msg);
			SharedPreferences.Editor ed = activity.settings.edit();
			if (msg.arg1 == ApiService.SERVER_CONFIG) {
				ed.putString("MAIN_SHOW_DATE", data.optString("examDate", activity.settings.getString("MAIN_SHOW_DATE", "2015-06-20")));
			} else if (msg.arg1 == ApiService.SERVER_DATA) {
				for (int i = 1; i <= 3; i++) {
					ed.putInt("MAIN_SHOW_" + i, data.optInt("show" + i, 0));
				}
			}
			ed.commit();
			activity.buildSections();
			activity.adapter.notifyDataSetChanged();
		}
	}
}
