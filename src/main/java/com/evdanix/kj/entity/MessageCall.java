/*
 * Carries one message entry of the kind NewMessageActivity keeps in its list: topic text with its
 * int id, the poster's name, a picture URL, a time kept as an unparsed String, and int values for
 * count, replies and ups. It only stores values through getters and setters, and implementing
 * Serializable lets an instance be written into an Intent or Bundle.
 */
package com.evdanix.kj.entity;

import java.io.Serializable;

public class MessageCall implements Serializable {
	private int count;
	private String picUrl;
	private int replyNum;
	private String time;
	private String topic;
	private int topicId;
	private int upNum;
	private String usersName;

	public int getCount() {
		return this.count;
	}

	public String getPicUrl() {
		return this.picUrl;
	}

	public int getReplyNum() {
		return this.replyNum;
	}

	public String getTime() {
		return this.time;
	}

	public String getTopic() {
		return this.topic;
	}

	public int getTopicId() {
		return this.topicId;
	}

	public int getUpNum() {
		return this.upNum;
	}

	public String getUsersName() {
		return this.usersName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	public void setUsersName(String usersName) {
		this.usersName = usersName;
	}
}
