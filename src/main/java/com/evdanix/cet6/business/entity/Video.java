/*
 * Maps one row of the Video table: a title, teacher name, type, order, download URL and video id,
 * several size and count values, and a hasSeed int. xUtils fills the fields through the column
 * annotations, and BaseEntity supplies the row id.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 课程表
 */
@Table(name = "Video")
public class Video extends BaseEntity {

	@Column(column = "title")
	private String title;
	@Column(column = "teacherName")
	private String teacherName;
	@Column(column = "type")
	private int type;
	/**
	 * The field is named order but its column is orders. Raw queries and selectors must therefore
	 * use orders, while Java code uses getOrder and setOrder.
	 */
	@Column(column = "orders")
	private int order;
	@Column(column = "downUrl")
	private String downUrl;
	/**
	 * studyNum, videoSize, cachesize and playsize are stored as strings, so any numeric comparison
	 * needs parsing first. String order also differs from numeric order: "10" sorts before "9".
	 */
	@Column(column = "studyNum")
	private String studyNum;
	/**
	 * videoId is its own string column, separate from the inherited row id.
	 */
	@Column(column = "videoId")
	private String videoId;
	@Column(column = "videoTime")
	private String videoTime;
	@Column(column = "videoSize")
	private String videoSize;
	@Column(column = "cachesize")
	private String cachesize;
	@Column(column = "playsize")
	private String playsize;
	@Column(column = "hasSeed")
	private int hasSeed;

	public String getCachesize() {
		return cachesize;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public int getHasSeed() {
		return hasSeed;
	}

	public int getOrder() {
		return order;
	}

	public String getPlaysize() {
		return playsize;
	}

	public String getStudyNum() {
		return studyNum;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoSize() {
		return videoSize;
	}

	public String getVideoTime() {
		return videoTime;
	}

	public void setCachesize(String cachesize) {
		this.cachesize = cachesize;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setHasSeed(int hasSeed) {
		this.hasSeed = hasSeed;
	}
	
	public void setOrder(int order) {
		this.order = order;
	}

	public void setPlaysize(String playsize) {
		this.playsize = playsize;
	}

	public void setStudyNum(String studyNum) {
		this.studyNum = studyNum;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}

	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}
}
