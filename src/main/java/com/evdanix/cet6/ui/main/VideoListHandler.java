/*
 * Handles the video-list answer on the main looper. store() upserts each received video into the
 * Video table. handleMessage then rereads every video of activity.type and replaces
 * activity.videos and videoIds together, which keeps the rows and ids the same length and order.
 * The ListView is notified only if it already has an adapter. store is static and needs no handler
 * instance.
 */
package com.evdanix.cet6.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.db.DbHelper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Stores the server's video list of the screen's type and shows it. */
class VideoListHandler extends Handler {

	/** Stores the videos of a videoList answer in the Video table; false when none came or storing failed. */
	static boolean store(Message msg) {
		if (msg.what != ApiService.OK) {
			return false;
		}
		// When "list" is missing, the loop never runs and store still returns true.
		JSONArray list = ApiService.data(msg).optJSONArray("list");
		try {
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				// An existing row is loaded and then updated, so its stored fields that are not
				// set below keep their values.
				Video video = DbHelper.getDb().findById(Video.class, o.getInt("id"));
				if (video == null) {
					video = new Video();
					video.setId(o.getInt("id"));
				}
				video.setType(o.getInt("type"));
				video.setTitle(o.optString("title"));
				// When "videoId" is absent, the numeric id is used as text; for example, id 42
				// gives "42".
				video.setVideoId(o.optString("videoId", String.valueOf(o.getInt("id"))));
				video.setTeacherName(o.optString("teacherName", null));
				video.setVideoTime(o.optString("videoTime", null));
				DbHelper.getDb().saveOrUpdate(video);
			}
		} catch (DbException | org.json.JSONException e) {
			return false;
		}
		return true;
	}

	private final VideoListActivity activity;

	VideoListHandler(VideoListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!store(msg)) {
			return;
		}
		try {
			List<Video> videos = DbHelper.getDb().findAll(Selector.from(Video.class).where("type", "=", activity.type));
			// A null result leaves the previous arrays as they were, and the list is still
			// notified.
			if (videos != null) {
				activity.videos = videos;
				activity.videoIds = new int[videos.size()];
				for (int i = 0; i < videos.size(); i++) {
					activity.videoIds[i] = videos.get(i).getId();
				}
			}
		} catch (DbException e) {
			// On a read failure there is no redraw.
			return;
		}
		ListView listView = (ListView) activity.findViewById(R.id.video_ls_lv);
		if (listView.getAdapter() != null) {
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}
}
