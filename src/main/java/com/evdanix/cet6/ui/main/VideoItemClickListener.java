/*
 * Turns a tap in the grid into a DownloadInfo record for the tapped video. The record is saved,
 * added to the activity's download helper list, and the download is started. The listener reads
 * activity.videoIds, downloadHelper and gridAdapter, so all three must be set before the grid
 * takes taps.
 */
package com.evdanix.cet6.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.evdanix.cet6.fm.util.FileUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/** A tap in the download popup's grid queues that video's download (once) and starts the queue. */
class VideoItemClickListener implements AdapterView.OnItemClickListener {

	private final VideoActivity activity;

	VideoItemClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int vId = activity.videoIds[position];
		try {
			Video video = DbHelper.getDb().findById(Video.class, vId);
			// Returns without queuing when the video is not in the database or already has a dType
			// 1 record, so a second tap adds no duplicate entry.
			if (video == null || DbHelper.getDb().findFirst(Selector.from(DownloadInfo.class)
					.where("dId", "=", vId).and("dType", "=", 1)) != null) {
				return;
			}
			DownloadInfo info = new DownloadInfo();
			info.setVideoId(vId);
			info.setType(video.getType());
			info.setdType(1);
			info.setFileName(video.getVideoId());
			// The file name, URL and save path all come from the video's videoId; for example,
			// videoId "abc" is saved to the root dir + "/video/abc.mp4".
			info.setDownloadUrl("http://union.bokecc.com/file/BOKECC_USER_ID_B/" + video.getVideoId() + ".mp4");
			info.setFileSavePath(FileUtils.getRootDir() + "/video/" + video.getVideoId() + ".mp4");
			// The record is in the database before the grid refresh below, so the refreshed row
			// finds it and shows its mark.
			DbHelper.getDb().save(info);
			activity.downloadHelper.getDownloadInfoList().add(info);
			activity.downloadHelper.startDownload();
		} catch (DbException e) {
		}
		// This also runs after the early return or a DbException, so the grid redraws in every
		// case.
		activity.gridAdapter.notifyDataSetChanged();
	}
}
