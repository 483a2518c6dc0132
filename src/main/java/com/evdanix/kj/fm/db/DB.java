package com.evdanix.kj.fm.db;

import com.evdanix.kj.fm.api.PostConfig;
import com.lidroid.xutils.DbUtils;

/** The board's local xUtils database (the logged-in {@code User}), opened on first use. */
public final class DB {
	private static final String NAME = "kjb.db";
	private static DbUtils db;

	private DB() {
	}

	public static synchronized DbUtils getDB() {
		if (db == null) {
			db = DbUtils.create(PostConfig.getContext(), NAME, 1, null);
		}
		return db;
	}
}
