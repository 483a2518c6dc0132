/*
 * Maps one row of the example table with an English text and a context text. The row holds no word
 * id, so words reach examples only through the wordid/exampleid pairs in WordsExampleRel.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 例句表
 */
@Table(name = "example")
public class Example extends BaseEntity {
	
	@Column(column = "english")
	private String english;
	@Column(column = "context")
	private String context;
	
	public String getContext() {
		return context;
	}
	public String getEnglish() {
		return english;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public void setEnglish(String english) {
		this.english = english;
	}
	@Override
	public String toString() {
		return "Example{" +
				"english='" + english + '\'' +
				", context='" + context + '\'' +
				'}';
	}
}
