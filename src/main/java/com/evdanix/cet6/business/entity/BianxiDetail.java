/*
 * Maps one row of the bianxi_detail table, holding a word and its context as text. The
 * WordsBianxiRel bianxiid/detailid pairs link these rows to Bianxi rows, since no field here does.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 辨析问题详情表
 */
@Table(name = "bianxi_detail")
public class BianxiDetail extends BaseEntity {
	/**
	 * Holds the word itself as a string, not a numeric id as Bianxi does.
	 */
	@Column(column = "word")
	private String word;
	@Column(column = "context")
	private String context;
	
	public String getContext() {
		return context;
	}
	public String getWord() {
		return word;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public void setWord(String word) {
		this.word = word;
	}
	@Override
	public String toString() {
		return "BianxiDetail{" +
				"word='" + word + '\'' +
				", context='" + context + '\'' +
				'}';
	}
}
