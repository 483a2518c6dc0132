/*
 * Holds one reply to a topic: its own id and topicId, the replying user's id, name and image, the
 * reply text, a quote, optional image and audio, a date String, and the forUser fields with
 * forCount. Getters and setters only store values, and toString prints every field in one line.
 */
package com.evdanix.kj.entity;

import java.io.Serializable;

public class Replay implements Serializable {
	/**
	 * The TYPE_ values are 0, 1 and 2, but they are static without final, so they are not
	 * compile-time constants and cannot be used as switch case labels; replyType is a plain int
	 * that this class never compares with them or range-checks.
	 */
	public static int TYPE_LOUZHU = 0;

	public static int TYPE_SOMEONE = 1;
	public static int TYPE_YINYONG = 2;
	private String audio;
	/**
	 * The audio length is held as text, so any arithmetic on it needs parsing first.
	 */
	private String audioSecond;
	private String date;
	private int delType;
	private int forCount;
	private int forUserId;
	private String forUserName;
	private int id;
	private String image;
	private String quote;
	private String replyContent;
	private int replyType;
	private int replyUserId;
	private String replyUserImage;
	private String replyUserName;
	private int topicId;

	public String getAudio() {
		return this.audio;
	}

	public String getAudioSecond() {
		return this.audioSecond;
	}

	public String getDate() {
		return this.date;
	}

	public int getDelType() {
		return this.delType;
	}

	public int getForCount() {
		return this.forCount;
	}

	public int getForUserId() {
		return this.forUserId;
	}

	public String getForUserName() {
		return this.forUserName;
	}

	public int getId() {
		return this.id;
	}

	public String getImage() {
		return this.image;
	}

	public String getQuote() {
		return this.quote;
	}

	public String getReplyContent() {
		return this.replyContent;
	}

	public int getReplyType() {
		return this.replyType;
	}

	public int getReplyUserId() {
		return this.replyUserId;
	}

	public String getReplyUserImage() {
		return this.replyUserImage;
	}

	public String getReplyUserName() {
		return this.replyUserName;
	}

	public int getTopicId() {
		return this.topicId;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setAudioSecond(String audioSecond) {
		this.audioSecond = audioSecond;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDelType(int delType) {
		this.delType = delType;
	}

	public void setForCount(int forCount) {
		this.forCount = forCount;
	}

	public void setForUserId(int forUserId) {
		this.forUserId = forUserId;
	}

	public void setForUserName(String forUserName) {
		this.forUserName = forUserName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}

	public void setReplyUserImage(String replyUserImage) {
		this.replyUserImage = replyUserImage;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and ints are not; a null String prints as the
		// word null, so an unset quote yields quote='null', which looks the same as a quote whose
		// text is "null".
		return "Replay{id=" + this.id + ", topicId=" + this.topicId
				+ ", replyUserId=" + this.replyUserId + ", replyUserName='"
				+ this.replyUserName + '\'' + ", replyUserImage='"
				+ this.replyUserImage + '\'' + ", replyContent='"
				+ this.replyContent + '\'' + ", forCount=" + this.forCount
				+ ", forUserId=" + this.forUserId + ", forUserName='"
				+ this.forUserName + '\'' + ", date='" + this.date + '\''
				+ ", audio='" + this.audio + '\'' + ", audioSecond='"
				+ this.audioSecond + '\'' + ", image='" + this.image + '\''
				+ ", quote='" + this.quote + '\'' + ", replyType="
				+ this.replyType + ", delType=" + this.delType + '}';
	}
}
