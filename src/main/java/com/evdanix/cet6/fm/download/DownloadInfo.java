package com.evdanix.cet6.fm.download;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.http.HttpHandler;

/**
 * One download of a course video (dType 1) or handout: the video's id (dId) and type, where it is
 * fetched from and saved to, its progress and its state.
 */
@Table(name = "DownloadInfo")
public class DownloadInfo extends BaseEntity {

	@Column(column = "dId")
	private int dId;
	@Column(column = "type")
	private int type;
	@Column(column = "dType")
	private int dType;
	@Column(column = "state")
	private HttpHandler.State state = HttpHandler.State.WAITING;
	@Column(column = "downloadUrl")
	private String downloadUrl;
	@Column(column = "fileName")
	private String fileName;
	@Column(column = "fileSavePath")
	private String fileSavePath;
	@Column(column = "progress")
	private long progress;
	@Column(column = "fileLength")
	private long fileLength;
	/** The transfer's handle with the callback it reports to, while queued in this run (not stored). */
	private transient HttpHandler<java.io.File> handler;
	/** 1 when ticked in the download list's edit mode (not stored). */
	private transient int selected;

	public HttpHandler<java.io.File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<java.io.File> handler) {
		this.handler = handler;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getVideoId() {
		return dId;
	}

	public void setVideoId(int videoId) {
		this.dId = videoId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getdType() {
		return dType;
	}

	public void setdType(int dType) {
		this.dType = dType;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}
}
