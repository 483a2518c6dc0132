/*
 * Holds the row position fixed when the dialog was built and reads it from activity.videos on
 * confirm. The file goes first, then the database record and the manager's in-memory entry. When a
 * DbException is thrown, the entry stays in the manager's list. The activity then reloads its
 * videos and the list is redrawn.
 */
package com.evdanix.cet6.ui.download;

import android.content.DialogInterface;

import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.lidroid.xutils.exception.DbException;

import java.io.File;

/** Deletes the chosen downloaded video: its file and its download record; the list is reloaded. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final DLocalVideoListActivity activity;
	private final int position;

	DeleteConfirmListener(DLocalVideoListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadInfo video = activity.videos.get(position);
		// Without a saved path only the record is removed.
		if (video.getFileSavePath() != null) {
			new File(video.getFileSavePath()).delete();
		}
		try {
			DbHelper.getDb().delete(video);
			activity.downloadManager.getDownloadInfoList().remove(video);
		} catch (DbException e) {
		}
		// Reloading comes before the redraw so the adapter no longer sees the deleted video.
		activity.loadVideos();
		activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
