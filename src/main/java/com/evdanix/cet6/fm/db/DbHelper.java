package com.evdanix.cet6.fm.db;

import com.evdanix.cet6.fm.app.MyApp;
import com.lidroid.xutils.DbUtils;

/** The one database of the CET-6 screens: words, their states, plans and user values. */
public class DbHelper {

	static final String DB_NAME = "cet6.db";
	static final int DB_VERSION = 1;

	private static DbUtils db;

	public static synchronized DbUtils getInstance() {
		if (db == null) {
			db = DbUtils.create(MyApp.getInstance().getApplicationContext(), DB_NAME, DB_VERSION, null);
		}
		return db;
	}

	public static DbUtils getDb() {
		return getInstance();
	}

	public static DbUtils getDbUtils() {
		return getInstance();
	}
}
