package com.evdanix.kj.fm.db;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Base of the kj xUtils entities whose id is given by the server (not auto-incremented by the DB).
 */
public class BaseEntityNoAuto {
	@Id(column = "id")
	private int id;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
