package com.evdanix.cet6.fm.base;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Base of the word-book tables: every row carries the integer primary key "id".
 */
public class BaseEntity {
	@Id(column = "id")
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
