package com.evdanix.cet6.fm.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.stubserver.StubServerSetting;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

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
 * The queue of video and handout downloads yet to finish, kept in the database: {@link #startDownload}
 * fetches the waiting ones one after another on a background thread, each change of state is stored
 * and announced by a "DOWN_STATE" broadcast; a finished download leaves the queue.
 */
public class DownloadManager {

	private static final OkHttpClient CLIENT = new OkHttpClient();

	private final Context context;
	private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
	private volatile Thread worker;
	private volatile DownloadInfo current;

	public DownloadManager(Context context) {
		this.context = context.getApplicationContext();
		try {
			List<DownloadInfo> stored = DbHelper.getDb().findAll(DownloadInfo.class);
			for (DownloadInfo info : stored == null ? new ArrayList<DownloadInfo>() : stored) {
				if (info.getState() != HttpHandler.State.SUCCESS) {
					downloadInfoList.add(info);
				}
			}
		} catch (DbException e) {
		}
	}

	public List<DownloadInfo> getDownloadInfoList() {
		return downloadInfoList;
	}

	/** The download being fetched now, or null. */
	public DownloadInfo getCurrentTask() {
		return current;
	}

	public int getUnfinishedCount() {
		return downloadInfoList.size();
	}

	/** Queues the download (again), reporting its progress to the callback, and starts the queue. */
	public void download(DownloadInfo info, RequestCallBack<File> callBack) throws DbException {
		info.setHandler(new HttpHandler<File>(callBack));
		info.setState(HttpHandler.State.WAITING);
		DbHelper.getDb().saveOrUpdate(info);
		if (!downloadInfoList.contains(info)) {
			downloadInfoList.add(info);
		}
		startDownload();
	}

	/** Drops the download from the queue and the database and deletes its file; a running fetch stops. */
	public void removeDownload(DownloadInfo info) throws DbException {
		info.setState(HttpHandler.State.CANCELLED);
		for (DownloadInfo queued : new ArrayList<DownloadInfo>(downloadInfoList)) {
			if (queued == info || queued.getId() == info.getId()) {
				queued.setState(HttpHandler.State.CANCELLED);
				downloadInfoList.remove(queued);
			}
		}
		DbHelper.getDb().delete(info);
		if (info.getFileSavePath() != null) {
			new File(info.getFileSavePath()).delete();
		}
	}

	/**
	 * Starts fetching the downloads yet to finish unless that is already going on; stopped and
	 * failed ones are queued again.
	 */
	public synchronized void startDownload() {
		for (DownloadInfo info : downloadInfoList) {
			if (info.getState() == HttpHandler.State.CANCELLED || info.getState() == HttpHandler.State.FAILURE) {
				info.setState(HttpHandler.State.WAITING);
			}
		}
		if (worker != null) {
			return;
		}
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				DownloadInfo next;
				while (true) {
					synchronized (DownloadManager.this) {
						if (worker != Thread.currentThread()) {
							return;
						}
						if ((next = nextUnfinished()) == null) {
							worker = null;
							return;
						}
					}
					fetch(next);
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
			if (info.getState() != HttpHandler.State.SUCCESS && info.getState() != HttpHandler.State.FAILURE) {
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
		// A copy, since the screens change the queue on the main thread meanwhile.
		for (DownloadInfo info : downloadInfoList.toArray(new DownloadInfo[0])) {
			if (info.getState() == HttpHandler.State.WAITING || info.getState() == HttpHandler.State.LOADING
					|| info.getState() == HttpHandler.State.STARTED) {
				return info;
			}
		}
		return null;
	}

	/** Fetches one download; it stops without a new state when it is stopped or removed meanwhile. */
	private void fetch(final DownloadInfo info) {
		current = info;
		RequestCallBack<File> callBack = info.getHandler() == null ? null : info.getHandler().getRequestCallBack();
		setState(info, HttpHandler.State.LOADING);
		File file = new File(info.getFileSavePath());
		file.getParentFile().mkdirs();
		long existing = file.exists() ? file.length() : 0;
		Request.Builder builder = new Request.Builder().url(StubServerSetting.route(info.getDownloadUrl()));
		if (existing > 0) {
			builder.header("Range", "bytes=" + existing + "-");
		}
		Request request = builder.build();
		try (Response response = CLIENT.newCall(request).execute()) {
			if (!response.isSuccessful() || response.body() == null) {
				throw new java.io.IOException("HTTP " + response.code());
			}
			boolean resumed = existing > 0 && response.code() == 206;
			long offset = resumed ? existing : 0;
			long length = response.body().contentLength();
			info.setFileLength(length < 0 ? length : offset + length);
			try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, resumed)) {
				byte[] buffer = new byte[8192];
				long done = offset;
				for (int n; (n = in.read(buffer)) > 0;) {
					if (info.getState() != HttpHandler.State.LOADING || worker != Thread.currentThread()) {
						return;
					}
					out.write(buffer, 0, n);
					done += n;
					info.setProgress(done);
					if (callBack != null) {
						callBack.onLoading(info.getFileLength(), done, false);
					}
				}
			}
			// The screens go through the queue on the main thread, so a finished download leaves it there.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					downloadInfoList.remove(info);
				}
			});
			setState(info, HttpHandler.State.SUCCESS);
			if (callBack != null) {
				callBack.onSuccess(new ResponseInfo<File>(file, 200));
			}
		} catch (Exception e) {
			if (info.getState() == HttpHandler.State.LOADING) {
				setState(info, HttpHandler.State.FAILURE);
				if (callBack != null) {
					callBack.onFailure(null, e.toString());
				}
			}
		} finally {
			current = null;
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
