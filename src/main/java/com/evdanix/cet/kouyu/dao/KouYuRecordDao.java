/*
 * Stores KouYuPingCeJiLu rows in the user database through xUtils DbUtils and keeps them in line
 * with a list sent by the server. syncRecords uses findByTestId and saveRecord to insert the
 * server records that are missing locally. It then deletes local rows of that spokenId that the
 * server no longer lists. Every DbException is printed and swallowed, so callers get null, 0 or no
 * effect instead of an error.
 */
package com.evdanix.cet.kouyu.dao;

import android.content.Context;
import android.database.Cursor;

import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu;
import com.evdanix.cet.entity.kouyu.UploadKouYuRecordResult;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.DateTimeUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KouYuRecordDao {

	/**
	 * After saving, reads back the idx the database assigned by matching savePath, so savePath
	 * should identify a single row. If no row matches, idx is left unchanged. Returns null when
	 * the save or the query throws.
	 */
	public static KouYuPingCeJiLu saveRecord(KouYuPingCeJiLu record) {
		try {
			DatabaseProvider.getUserDb().save(record);
			Cursor cursor = DatabaseProvider.getUserDb().execQuery(new SqlInfo("select idx from KouYuPingCeJiLu where savePath = ?", String.valueOf(record.getSavePath())));
			if (cursor != null && cursor.moveToNext()) {
				record.setIdx(cursor.getInt(cursor.getColumnIndex("idx")));
			}
			if (cursor != null) {
				cursor.close();
			}
			return record;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void updateRecord(KouYuPingCeJiLu record, String... properties) {
		try {
			DatabaseProvider.getUserDb().update(record, properties);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteByTestId(int testId) {
		try {
			DatabaseProvider.getUserDb().delete(KouYuPingCeJiLu.class, WhereBuilder.b("testId", "=", testId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the last five rows by list position. With 8 rows, the loop takes indices 7, 6, 5, 4,
	 * 3, and the reverse restores the order 3 to 7. Five or fewer rows are returned as the query
	 * gave them.
	 */
	public static List<KouYuPingCeJiLu> getRecentRecords(int spokenId) {
		try {
			List<KouYuPingCeJiLu> records = DatabaseProvider.getUserDb().findAll(Selector.from(KouYuPingCeJiLu.class).where("spokenId", "=", spokenId).and("userId", "=", LoginUserInfoHelper.getInstance().getUserId()));
			List<KouYuPingCeJiLu> newRecords = new ArrayList<KouYuPingCeJiLu>();
			if (records != null && records.size() > 5) {
				for (int i = 0; i < 5; i++) {
					newRecords.add(records.get(records.size() - 1 - i));
				}
				Collections.reverse(newRecords);
				return newRecords;
			}
			return records;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void syncRecords(List<UploadKouYuRecordResult> serverList) {
		int[] testIds = new int[serverList.size()];
		int index = 0;
		// spokenId comes from the first server record, so the list must be non-empty and is
		// treated as belonging to one spoken item.
		int spokenId = serverList.get(0).getSpokenId();
		for (UploadKouYuRecordResult record : serverList) {
			// Only test ids absent locally are inserted, so repeating a sync adds no duplicate
			// rows.
			if (findByTestId(record.getId()) == null) {
				saveRecord(new KouYuPingCeJiLu(
				        record.getId(),
				        record.getAudio(),
				        record.getAudioSecond(),
				        record.getCardId(),
				        record.getCateId(),
						record.getCreateTime(),
				        record.getScore(),
				        record.getSpokenId(),
				        record.getUpNum(),
				        record.getUserId(),
				        record.getWrongWords()
				        ));
			}
			testIds[index] = record.getId();
			index++;
		}

		// Adds one "testId != id" condition per server id. With server ids 3 and 7 and local rows
		// 3, 5 and 7 for that spokenId, only row 5 is deleted.
		WhereBuilder where = WhereBuilder.b();
		for (int i = 0; i < testIds.length; i++) {
			where.and("testId", "!=", testIds[i]);
		}
		try {
			DatabaseProvider.getUserDb().delete(KouYuPingCeJiLu.class, where.and("spokenId", "=", spokenId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static KouYuPingCeJiLu findByTestId(int testId) {
		try {
			return DatabaseProvider.getUserDb().findFirst(Selector.from(KouYuPingCeJiLu.class).where("testId", "=", testId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static KouYuPingCeJiLu findByIdx(int idx) {
		try {
			return DatabaseProvider.getUserDb().findFirst(Selector.from(KouYuPingCeJiLu.class).where("idx", "=", idx));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int countNewSpokenIds() {
		boolean exist;
		try {
			exist = DatabaseProvider.getUserDb().tableIsExist(KouYuPingCeJiLu.class);
		} catch (DbException e) {
			e.printStackTrace();
			exist = false;
		}
		// Returns 0 before querying when the table has not been created yet.
		if (!exist) {
			return 0;
		}
		final int userId = LoginUserInfoHelper.getInstance().getUserId();
		long todayStart = DateTimeUtils.getStartOfToday();
		long endStart = DateTimeUtils.endOfDay(todayStart);
		// Counts the distinct spokenIds this user recorded between the start and the end of today
		// that have no row from this user before today. Practising item 4 yesterday and today,
		// plus item 9 only today, gives 1.
		String sql = "select count(DISTINCT spokenId) from KouYuPingCeJiLu AS t where userId = " + userId + " and createTime >= " + todayStart + " and createTime <= " + endStart +
		        " and (select count(*) from KouYuPingCeJiLu AS st where createTime < " + todayStart + " and st.spokenId = t.spokenId and userId = " + userId + ") = 0";
		Cursor cursor = null;
		try {
			cursor = DatabaseProvider.getUserDb().execQuery(sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			int result = 0;
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
			cursor.close();
			return result;
		} else {
			return 0;
		}
	}

	public static void deleteUserRecords(Context context, int userId) {
		try {
			DatabaseProvider.getUserDb().delete(KouYuPingCeJiLu.class, WhereBuilder.b("userId", "=", userId));
			// The directory deletions run only if the row delete did not throw. The test directory
			// is removed whatever userId is passed.
			CetPathUtils.deleteDirectory(CetPathUtils.getKouYuTestDir(context));
			CetPathUtils.deleteDirectory(CetPathUtils.getKouYuRecordDir(context, userId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
