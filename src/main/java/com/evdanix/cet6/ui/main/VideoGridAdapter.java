/*
 * Fills the download grid from the activity's videoIds array, and each getView call reads that
 * row's Video and its DownloadInfo from the database. A row shows the title plus " ✓" when the
 * download record's state is SUCCESS, " …" for any other state, and no mark when there is no
 * record with dType 1. The grid reads activity.videoIds at the time of each call, so
 * VideoItemClickListener notifies it after queuing a download.
 */
package com.evdanix.cet6.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

/** The download popup's grid: each video of the list with its title, marked when it is cached or queued. */
class VideoGridAdapter extends BaseAdapter {

	private final VideoActivity activity;

	VideoGridAdapter(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null id array gives an empty grid instead of an exception.
		return activity.videoIds == null ? 0 : activity.videoIds.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.videoIds[position];
	}

	@Override
	public long getItemId(int position) {
		// The video id itself is the row id, so equal ids in the array share one row id.
		return activity.videoIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		// These empty defaults still give a row, blank or unmarked, when the video is missing or
		// the database read throws.
		String title = "";
		String mark = "";
		try {
			Video video = DbHelper.getDb().findById(Video.class, activity.videoIds[position]);
			title = video == null ? "" : video.getTitle();
			// The dType 1 filter matches the records VideoItemClickListener saves, so a video
			// queued there gets its mark here.
			DownloadInfo d = DbHelper.getDb().findFirst(Selector.from(DownloadInfo.class)
					.where("dId", "=", activity.videoIds[position]).and("dType", "=", 1));
			if (d != null) {
				mark = d.getState() == HttpHandler.State.SUCCESS ? " ✓" : " …";
			}
		} catch (DbException e) {
		}
		view.setText(title + mark);
		return view;
	}
}
