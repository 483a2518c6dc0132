/*
 * Maps one row of the bianxi table through xUtils annotations. Each row pairs an int wordid with a
 * text context, and the row id comes from BaseEntity.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 辨析问题表
 */
@Table(name = "bianxi")
public class Bianxi extends BaseEntity {
	
	/**
	 * Stored as a plain int, and this class makes no check that the number matches a row
	 * elsewhere.
	 */
	@Column(column = "wordid")
	private int wordid;
	@Column(column = "context")
	private String context;
	
	public String getContext() {
		return context;
	}
	public int getWordid() {
		return wordid;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public void setWordid(int wordid) {
		this.wordid = wordid;
	}
	@Override
	public String toString() {
		return "Bianxi{" +
				"wordid='" + wordid + '\'' +
				", context='" + context + '\'' +
				'}';
	}
}
