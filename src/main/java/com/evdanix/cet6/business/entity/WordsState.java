/*
 * Maps one row of the WordsState table: state, collect and opertime int values for one word id, in
 * a class that extends UserDataEntity. The COLUMN_ constants give the column names for queries,
 * and COLUMN_WORDID is "wordsid" to match the wordsid field's column.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.UserDataEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 记忆程度表
 */
@Table(name = "WordsState")
public class WordsState extends UserDataEntity {
	public static final String COLUMN_WORDID = "wordsid";
	public static final String COLUMN_STATE="state";
	public static final String COLUMN_COLLECT="collect";
	public static final String COLUMN_OPERTIME="opertime";

	@Column(column = "wordsid")
	private int wordsid;
	@Column(column = "state")
	private int state;        // 表示记忆状态
	@Column(column = "collect")
	private int collect;      // 表示收藏状态
	/**
	 * opertime is an int, so any time value stored here must fit in 32 bits.
	 */
	@Column(column = "opertime")
	private int opertime;

	public int getCollect() {
		return collect;
	}

	public int getOpertime() {
		return opertime;
	}

	public int getState() {
		return state;
	}

	public int getWordsid() {
		return wordsid;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	public void setOpertime(int opertime) {
		this.opertime = opertime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setWordsid(int wordsid) {
		this.wordsid = wordsid;
	}
	@Override
	public String toString() {
		return "WordsState{" +
				"wordsid=" + wordsid +
				", state=" + state +
				", collect=" + collect +
				", opertime=" + opertime +
				'}';
	}
}
