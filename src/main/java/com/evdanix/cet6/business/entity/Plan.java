/*
 * Maps one row of the plan table: a user id, a start date, an end date and a word count, which
 * xUtils reads and writes through the column annotations.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 计划表
 */
@Table(name = "plan")
public class Plan extends BaseEntity {
	
	@Column(column = "userId")
	private int userId;
	/**
	 * The dates are plain strings, so their format and any start-before-end rule are left to the
	 * code that fills them. The column names are lowercase while the field names are camelCase.
	 */
	@Column(column = "startdate")
	private String startDate;
	@Column(column = "enddate")
	private String endDate;
	@Column(column = "wordsize")
	private int wordSize;
	
	public String getEndDate() {
		return endDate;
	}
	
	public String getStartDate() {
		return startDate;
	}
	
	public int getUserId() {
		return userId;
	}
	
	public int getWordSize() {
		return wordSize;
	}
	
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public void setWordSize(int wordSize) {
		this.wordSize = wordSize;
	}
	@Override
	public String toString() {
		return "Plan{" +
				"userId=" + userId +
				", startDate='" + startDate + '\'' +
				", endDate='" + endDate + '\'' +
				", wordSize=" + wordSize +
				'}';
	}
}
