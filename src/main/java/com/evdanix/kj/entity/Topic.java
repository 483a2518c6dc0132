/*
 * A plain data holder that Gson fills from the board's topic/list and topic/detail answers in
 * MessageFetcher. Gson sets the fields directly, so the ones without setters are filled only from
 * the server's JSON.
 */
package com.evdanix.kj.entity;

import java.io.Serializable;
import java.util.List;

/** A topic of the board as the list and the detail screen show it. */
public class Topic implements Serializable {
	private int id;
	private int userId;
	private String title;
	private String content;
	private String username;
	private String userImage;
	private String date;
	private String audio;
	private String audioSecond;
	private List<String> images;
	private int upNum;
	private int replyNum;
	private int upYet;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return this.userId;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return this.content;
	}

	public String getUsername() {
		return this.username;
	}

	public String getUserImage() {
		return this.userImage;
	}

	public String getDate() {
		return this.date;
	}

	public String getAudio() {
		return this.audio;
	}

	public String getAudioSecond() {
		return this.audioSecond;
	}

	public List<String> getImages() {
		return this.images;
	}

	public int getUpNum() {
		return this.upNum;
	}

	/**
	 * upNum, replyNum and upYet are among the few fields with setters, so they can be changed
	 * after the topic is loaded.
	 */
	public void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	public int getReplyNum() {
		return this.replyNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public int getUpYet() {
		return this.upYet;
	}

	public void setUpYet(int upYet) {
		this.upYet = upYet;
	}
}
