package com.evdanix.cet6.fm.download;

import android.content.Context;
import android.content.Intent;

import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.stubserver.StubServerSetting;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The queue of video and handout downloads, kept in the database: {@link #startDownload} fetches
 * the unfinished ones one after another on a background thread, each change of state is stored
 * and announced by a "DOWN_STATE" broadcast.
 */
public class DownloadManager {

	private static final OkHttpClient CLIENT = new OkHttpClient();

	private final Context context;
	private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
	private volatile Thread worker;

	public DownloadManager(Context context) {
		this.context = context.getApplicationContext();
		try {
			List<DownloadInfo> stored = DbHelper.getDb().findAll(DownloadInfo.class);
			if (stored != null) {
				downloadInfoList.addAll(stored);
			}
		} catch (DbException e) {
		}
	}

	public List<DownloadInfo> getDownloadInfoList() {
		return downloadInfoList;
	}

	/** Starts fetching the unfinished downloads unless that is already going on. */
	public synchronized void startDownload() {
		if (worker != null) {
			return;
		}
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				DownloadInfo next;
				while (worker == Thread.currentThread() && (next = nextUnfinished()) != null) {
					fetch(next);
				}
				synchronized (DownloadManager.this) {
					if (worker == Thread.currentThread()) {
						worker = null;
					}
				}
			}
		});
		worker.start();
	}

	/** Stops the running download; what was fetched stays, and it goes on at the next start. */
	public void stopAllDownloads() throws DbException {
		synchronized (this) {
			worker = null;
		}
		for (DownloadInfo info : downloadInfoList) {
			if (info.getState() == HttpHandler.State.LOADING || info.getState() == HttpHandler.State.STARTED) {
				info.setState(HttpHandler.State.CANCELLED);
			}
		}
		saveDownloadInfos();
	}

	public void saveDownloadInfos() throws DbException {
		for (DownloadInfo info : new ArrayList<DownloadInfo>(downloadInfoList)) {
			DbHelper.getDb().saveOrUpdate(info);
		}
	}

	private synchronized DownloadInfo nextUnfinished() {
		for (DownloadInfo info : downloadInfoList) {
			if (info.getState() != HttpHandler.State.SUCCESS) {
				return info;
			}
		}
		return null;
	}

	private void fetch(DownloadInfo info) {
		setState(info, HttpHandler.State.LOADING);
		File file = new File(info.getFileSavePath());
		file.getParentFile().mkdirs();
		Request request = new Request.Builder().url(StubServerSetting.route(info.getDownloadUrl())).build();
		try (Response response = CLIENT.newCall(request).execute()) {
			if (!response.isSuccessful() || response.body() == null) {
				setState(info, HttpHandler.State.FAILURE);
				return;
			}
			info.setFileLength(response.body().contentLength());
			try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					info.setProgress(done);
				}
			}
			setState(info, HttpHandler.State.SUCCESS);
		} catch (Exception e) {
			setState(info, HttpHandler.State.FAILURE);
		}
	}

	private void setState(DownloadInfo info, HttpHandler.State state) {
		info.setState(state);
		try {
			DbHelper.getDb().saveOrUpdate(info);
		} catch (DbException e) {
		}
		context.sendBroadcast(new Intent("DOWN_STATE").setPackage(context.getPackageName()));
	}
}
