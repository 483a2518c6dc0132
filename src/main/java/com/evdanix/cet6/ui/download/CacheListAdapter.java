/*
 * Draws the rows of DingVideoActivity from a copy of the downloader's list. The copy is taken only
 * inside notifyDataSetChanged, so new or removed tasks show only after the activity or a callback
 * calls it. Until the first call the list is empty. For each row, getView looks up the video's
 * title in the database and turns its state into a label and a percent.
 */
package com.evdanix.cet6.ui.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of {@link DingVideoActivity}: each download yet to finish with its video's title, its
 * state and progress, and a tick box in edit mode. The rows are taken from the queue at each
 * redraw, since the queue changes on the download thread.
 */
class CacheListAdapter extends BaseAdapter {

	private final DingVideoActivity activity;
	/**
	 * getCount, getItem and getView all read this copy, so a position means the same task for a
	 * drawn row and for a tap on it.
	 */
	private final List<DownloadInfo> rows = new ArrayList<DownloadInfo>();

	CacheListAdapter(DingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void notifyDataSetChanged() {
		rows.clear();
		// While the downloader is not set yet, the copy stays empty.
		if (activity.downloader != null) {
			rows.addAll(activity.downloader.getDownloadInfoList());
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.item_cache_video, parent, false);
		DownloadInfo info = rows.get(position);
		String title = info.getFileName();
		try {
			// One database lookup per row on each draw; when no video is found, or a DbException
			// is thrown, the file name stays as the title.
			Video video = DbHelper.getDb().findById(Video.class, info.getVideoId());
			if (video != null) {
				title = video.getTitle();
			}
		} catch (DbException e) {
		}
		((TextView) view.findViewById(R.id.cache_video_title)).setText(title);
		// Percent is 0 while the length is unknown; 512 of 2048 bytes gives 25. The division
		// happens before the cast.
		int percent = info.getFileLength() > 0 ? (int) (info.getProgress() * 100 / info.getFileLength()) : 0;
		String state;
		switch (info.getState()) {
		case LOADING:
		case STARTED:
			state = activity.getString(R.string.cet6_caching_state) + " " + percent + "%";
			break;
		case CANCELLED:
			state = activity.getString(R.string.cet6_paused_state);
			break;
		case FAILURE:
			state = activity.getString(R.string.cet6_failed_state);
			break;
		case SUCCESS:
			state = activity.getString(R.string.cet6_done_state);
			break;
		// Any state not listed above is shown as waiting.
		default:
			state = activity.getString(R.string.cet6_waiting_state);
		}
		((TextView) view.findViewById(R.id.cache_video_state)).setText(state);
		((ProgressBar) view.findViewById(R.id.cache_video_progress)).setProgress(percent);
		CheckBox check = (CheckBox) view.findViewById(R.id.cache_video_check);
		check.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
		check.setChecked(info.getSelected() == 1);
		return view;
	}
}
