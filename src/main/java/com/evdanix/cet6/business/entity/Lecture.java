/*
 * A database row, mapped by xUtils annotations, that ties a handout's url to a video's id; the
 * primary key comes from the base entity.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/** 讲义表: the handout of one course video, by the video's id. */
@Table(name = "Lecture")
public class Lecture extends BaseEntity {

	/**
	 * Column names match the field names.
	 */
	@Column(column = "videoId")
	private int videoId;

	@Column(column = "url")
	private String url;

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
