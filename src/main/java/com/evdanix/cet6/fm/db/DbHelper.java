package com.evdanix.cet6.fm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The one database of the CET-6 screens: words, their states, plans and user values. Its tables
 * are made on first use, so the screens' queries find them even before anything was written, and
 * the word tables are filled from the word DB the app ships.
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
				if (db.count(Words.class) == 0) {
					fillWords();
				}
			} catch (DbException | IOException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		return db;
	}

	/**
	 * Fills the word tables from the word DB the app ships (assets/words.zip, the old words screens'
	 * words.db): the same words, examples, word differences and associations; a word is high
	 * frequency (hf 1) when it has a high-frequency mission.
	 */
	private static void fillWords() throws IOException, DbException {
		Context context = MyApp.getInstance().getApplicationContext();
		File shipped = new File(context.getCacheDir(), "cet6-words.db");
		try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("words.zip"))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (entry.getName().endsWith("words.db")) {
					try (FileOutputStream out = new FileOutputStream(shipped)) {
						byte[] buffer = new byte[8192];
						for (int len; (len = zip.read(buffer)) > 0; ) {
							out.write(buffer, 0, len);
						}
					}
				}
			}
		}
		String words = "id, word, pron, explain, english, bijiaoji, zuigaoji, fushu, guoqushi, guoqufenci, xianzaifenci, sandan, cizu";
		String[][] copies = {
				{"example", "id, english, context"},
				{"words_example_rel", "wordid, exampleid"},
				{"bianxi", "id, wordid, context"},
				{"bianxi_detail", "id, word, context"},
				{"words_bianxi_rel", "bianxiid, detailid"},
				{"lianxiang", "id, wordid, relid"}};
		SQLiteDatabase database = db.getDatabase();
		database.execSQL("ATTACH DATABASE ? AS shipped", new Object[] {shipped.getPath()});
		try {
			database.execSQL("INSERT INTO words (" + words + ", hf) SELECT " + words
					+ ", id IN (SELECT word_id FROM shipped.highword_mission) FROM shipped.words");
			for (String[] copy : copies) {
				database.execSQL("INSERT INTO " + copy[0] + " (" + copy[1] + ") SELECT " + copy[1] + " FROM shipped." + copy[0]);
			}
		} finally {
			database.execSQL("DETACH DATABASE shipped");
			shipped.delete();
		}
	}

	public static DbUtils getDb() {
		return getInstance();
	}

	public static DbUtils getDbUtils() {
		return getInstance();
	}
}
