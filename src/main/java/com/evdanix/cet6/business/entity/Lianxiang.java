/*
 * Maps one row of the lianxiang table, which is only a pair of int ids, wordid and relid, so each
 * row is one link between two numbers.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 联想表
 */
@Table(name = "lianxiang")
public class Lianxiang extends BaseEntity {
	
	/**
	 * Neither id is checked against any other table here.
	 */
	@Column(column = "wordid")
	private int wordid;
	@Column(column = "relid")
	private int relid;
	public int getRelid() {
		return relid;
	}
	public int getWordid() {
		return wordid;
	}
	public void setRelid(int relid) {
		this.relid = relid;
	}
	public void setWordid(int wordid) {
		this.wordid = wordid;
	}
	@Override
	public String toString() {
		return "Lianxiang{" +
				"wordid=" + wordid +
				", relid=" + relid +
				'}';
	}
}
