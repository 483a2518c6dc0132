/*
 * Holds one good-review entry: a title, content text, and an int naming a local image.
 */
package com.evdanix.cet.entity;

public class HaoPing {

	private String title;//好评标题
	private String content;//好评内容
	/**
	 * localDrawble is an int id for a local image, not a URL.
	 */
	private int localDrawble;//好评本地图片内容

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLocalDrawble() {
		return localDrawble;
	}

	public void setLocalDrawble(int localDrawble) {
		this.localDrawble = localDrawble;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Stores all three values as given.
	 */
	public HaoPing(String title, String content, int localDrawble) {
		this.title = title;
		this.content = content;
		this.localDrawble = localDrawble;
	}

	public HaoPing() {
	}

	/**
	 * Prints all three fields, quoting the two strings.
	 */
	@Override
	public String toString() {
		return "HaoPing{" +
				"title='" + title + '\'' +
				", content='" + content + '\'' +
				", localDrawble=" + localDrawble +
				'}';
	}
}
