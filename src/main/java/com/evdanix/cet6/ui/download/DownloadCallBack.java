/*
 * Every download event (progress, success, failure or cancel) triggers the same redraw. The redraw
 * is posted to the UI thread, because the adapter copies the queue again and updates views on
 * whatever thread the callback arrives on.
 */
package com.evdanix.cet6.ui.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/** Redraws the rows of {@link DingVideoActivity} as a download it started moves on, ends or fails. */
class DownloadCallBack extends RequestCallBack<File> {

	private final DingVideoActivity activity;

	DownloadCallBack(DingVideoActivity activity) {
		this.activity = activity;
	}

	private void refresh() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Called for each progress step, so the whole row list is copied and drawn again that
		// often.
		refresh();
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		refresh();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		refresh();
	}

	@Override
	public void onCancelled() {
		refresh();
	}
}
