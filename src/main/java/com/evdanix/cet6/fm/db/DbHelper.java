package com.evdanix.cet6.fm.db;

import com.evdanix.cet6.business.entity.Bianxi;
import com.evdanix.cet6.business.entity.BianxiDetail;
import com.evdanix.cet6.business.entity.Example;
import com.evdanix.cet6.business.entity.Lecture;
import com.evdanix.cet6.business.entity.Lianxiang;
import com.evdanix.cet6.business.entity.Plan;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.UserParams;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.business.entity.Words;
import com.evdanix.cet6.business.entity.WordsBianxiRel;
import com.evdanix.cet6.business.entity.WordsExampleRel;
import com.evdanix.cet6.business.entity.WordsState;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

/**
 * The one database of the CET-6 screens: words, their states, plans and user values. Its tables
 * are made on first use, so the screens' queries find them even before anything was written.
 */
public class DbHelper {

	static final String DB_NAME = "cet6.db";
	static final int DB_VERSION = 1;

	private static DbUtils db;

	public static synchronized DbUtils getInstance() {
		if (db == null) {
			db = DbUtils.create(MyApp.getInstance().getApplicationContext(), DB_NAME, DB_VERSION, null);
			Class<?>[] tables = {Words.class, WordsState.class, Lianxiang.class, Bianxi.class,
					BianxiDetail.class, WordsBianxiRel.class, Example.class, WordsExampleRel.class,
					Plan.class, User.class, UserParams.class, Video.class, Lecture.class, DownloadInfo.class};
			try {
				for (Class<?> table : tables) {
					db.createTableIfNotExist(table);
				}
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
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
