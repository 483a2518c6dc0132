/*
 * Gets the result of a handout download and posts both outcomes to the UI thread before touching
 * views. On success, the saved file's absolute path becomes a file URL that is loaded in the
 * activity's WebView. On failure, the downloader's message is dropped and a short request-failed
 * toast is shown.
 */
package com.evdanix.cet6.ui.download;

import android.webkit.WebView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.fm.file.FileDownloader;
import com.evdanix.cet6.fm.file.FileUrlHelper;
import com.evdanix.cet6.ui.view.ToastUtil;

import java.io.File;

/** Shows a handout on {@link DLectureActivity} once it has been downloaded, or says it could not be. */
class LectureDownloadCallback implements FileDownloader.Callback {

	private final DLectureActivity activity;

	LectureDownloadCallback(DLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final File file) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((WebView) activity.findViewById(R.id.common_attr_view_wb))
						.loadUrl(FileUrlHelper.toFileUrl(file.getAbsolutePath()));
			}
		});
	}

	@Override
	public void onFailure(String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.show(activity, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT);
			}
		});
	}
}
