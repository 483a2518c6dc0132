package com.evdanix.cet6.ui.download;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.cet6.fm.download.DownloadInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

/**
 * A tap in a download list. In edit mode it ticks or unticks the row. Otherwise, in
 * {@link DMainActivity} the row of downloads yet to finish opens {@link DingVideoActivity} and a
 * category opens its finished videos; in {@link DingVideoActivity} it pauses a waiting or running
 * download and resumes a paused or failed one.
 */
class CacheItemClickListener implements AdapterView.OnItemClickListener {

	private final DMainActivity main;
	private final DingVideoActivity ding;

	CacheItemClickListener(DMainActivity activity) {
		main = activity;
		ding = null;
	}

	CacheItemClickListener(DingVideoActivity activity) {
		main = null;
		ding = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (main != null) {
			CacheItem item = main.cacheItems.get(position);
			if (main.editMode) {
				item.setCheckState(item.getCheckState() == 1 ? 0 : 1);
				main.adapter.notifyDataSetChanged();
				main.updateDeleteCount();
			} else if (item.getType() == 0 && main.hasUnfinished) {
				main.startActivity(new Intent(main, DingVideoActivity.class));
			} else {
				main.startActivity(new Intent(main, DLocalVideoListActivity.class).putExtra("type", item.getType()));
			}
			return;
		}
		DownloadInfo item = (DownloadInfo) ding.adapter.getItem(position);
		if (ding.editMode) {
			item.setSelected(item.getSelected() == 1 ? 0 : 1);
			ding.updateDeleteText();
		} else {
			try {
				if (item.getState() == HttpHandler.State.CANCELLED || item.getState() == HttpHandler.State.FAILURE) {
					ding.downloader.download(item, new DownloadCallBack(ding));
				} else {
					item.setState(HttpHandler.State.CANCELLED);
					ding.downloader.saveDownloadInfos();
				}
			} catch (DbException e) {
			}
		}
		ding.adapter.notifyDataSetChanged();
	}
}
