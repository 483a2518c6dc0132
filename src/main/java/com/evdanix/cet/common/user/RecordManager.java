/*
 * Keeps each user's learning position, per SKU and per word list (high-frequency or normal), in a
 * RecordTable row of the user database, and reads the word database to move or measure that
 * position. saveRecord writes the position, optionally advancing it through nextPosition;
 * loadRecord reads it back and copies its fields into the static WordLearnedCache;
 * countLearnedWords turns a position into a word count. Rows with synchronize 0 await upload:
 * findUnsynchronized lists them, markSynchronized flags them, and resolveProgress picks the
 * further of a remote and a local position.
 */
package com.evdanix.cet.common.user;

import android.database.Cursor;

import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordMissionHigh;
import com.evdanix_utils.ExceptionUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class RecordManager {
	
	private static RecordManager instance;
	
	public static RecordManager getInstance() {
		if (instance == null) {
			instance = new RecordManager();
		}
		return instance;
	}

	/**
	 * Writes the progress row for the logged-in user, current SKU and isHighWord, and creates it
	 * when findFirst finds none. With progressReset set and a chapter or mission different from
	 * lastChapterId/lastMissionId, the position advances via nextPosition and group, word,
	 * counters, time and stage restart; otherwise the values are stored as passed. DbException is
	 * reported and logged, not thrown.
	 */
	public void saveRecord(int isHighWord, int chapterId, int missionId,
			int groupIndex, int wordIndex, int wrongWord, int newWord, long useTime,
			int stage, boolean progressReset, int lastChapterId,
			int lastMissionId) {

		try {
			DbUtils user = DatabaseProvider.getUserDb();
			RecordTable recordTable = null;
			recordTable = user.findFirst(Selector
					.from(RecordTable.class)
					.where("userid", "=",
							LoginUserInfoHelper.getInstance().getUserId())
					.and("skuid", "=", SkuManager.getInstance().getSkuId(false))
					.and("ishighword", "=", isHighWord));
			if (progressReset) {
				// Example: chapterId 2, missionId 3, last 2/2 gives 2/4 if chapter 2 has a later
				// mission, else 3/1 if a later chapter exists, else 2/3; the counters reset in
				// every one of these cases.
				if (lastChapterId != chapterId || lastMissionId != missionId) {
					int[] postion = nextPosition(isHighWord, chapterId,
							missionId);
					chapterId = postion[0];
					missionId = postion[1];
					useTime = 0;
					groupIndex = 1;
					wordIndex = 1;
					wrongWord = 0;
					newWord = 0;
					stage = 0;
				}
			}
			boolean newCreate = false;
			// A new row gets identity fields and creation time; a found row only gets a new update
			// time and synchronize 0, so findUnsynchronized returns it again.
			if (recordTable == null) {
				recordTable = new RecordTable();
				recordTable.setUserid(LoginUserInfoHelper.getInstance().getUserId());

				recordTable.setSkuid(SkuManager.getInstance().getSkuId(false));

				recordTable.setCreate_time(System.currentTimeMillis());
				recordTable.setUpdate_time(System.currentTimeMillis());

				recordTable.setIshighword(isHighWord);
				newCreate = true;
			} else {
				recordTable.setUpdate_time(System.currentTimeMillis());

				recordTable.setSynchronize(0);
			}

			recordTable.setChapterid(chapterId);
			recordTable.setGroup_index(groupIndex);
			recordTable.setMission_id(missionId);

			recordTable.setNew_word(newWord);
			recordTable.setWrong_word(wrongWord);
			recordTable.setStage(stage);
			recordTable.setUse_time(useTime);
			recordTable.setWord_index(wordIndex);

			if (newCreate) {
				DatabaseProvider.getUserDb().save(recordTable);
			} else {
				DatabaseProvider.getUserDb().saveOrUpdate(recordTable);
			}

		} catch (DbException e) {
			// The stack trace goes to MobclickAgent under the updateRecord() label and to the log;
			// the caller gets no sign that the write failed.
			StringBuffer errorStack = ExceptionUtils.getStackTrace(e);
			MobclickAgent.reportError(MyApp.getInstance(),
					"updateRecord():" + errorStack);
			Log.e("DatabaseException:", errorStack.toString());
		}

	}
/**
 * 
 * @param isHighWord  是否高频词
 */
	public RecordTable loadRecord(int isHighWord) {   //载入进度,并赋值给WordLearnedCache
		// A logged-out user gets null and the cache is left untouched.
		if (!LoginUserInfoHelper.getInstance().isLogin()) {
			return null;
		}
		RecordTable record;
		try {
			record = DatabaseProvider
					.getUserDb()
					.findFirst(
							Selector.from(RecordTable.class)
									.where("userid",
											"=",
											LoginUserInfoHelper.getInstance().getUserId())
									.and("skuid", "=",
											SkuManager.getInstance().getSkuId(false))
									.and("ishighword", "=", isHighWord));
		} catch (DbException e) {
			record = null;
		}
		// With no stored row, or on a query error, a fresh record at chapter 1, mission 1, group
		// 1, word 1 is used and the cache is filled from it.
		if (record == null) {
			record = new RecordTable();
			record.setChapterid(1);
			record.setMission_id(1);
			record.setGroup_index(1);
			record.setWord_index(1);
		}
		// The two lists are emptied and each scalar cache field takes the column saveRecord filled
		// from one argument: lastPosition from wrongWord, currentIndex from groupIndex,
		// currentStep from wordIndex, startTime from useTime, lastScore from stage, lastRank from
		// newWord.
		WordLearnedCache.timeInfoList.clear();
		WordLearnedCache.knowInfoList.clear();
		WordLearnedCache.lastPosition = record.getWrong_word();
		WordLearnedCache.currentIndex = record.getGroup_index();
		WordLearnedCache.currentStep = record.getWord_index();
		WordLearnedCache.startTime = record.getUse_time();
		WordLearnedCache.lastScore = record.getStage();
		WordLearnedCache.lastRank = record.getNew_word();
		return record;
	}
   //     下一个任务
	public int[] nextPosition(int isHighWord, int chapterId, int missionId) {
		int[] postion = new int[2];
		try {
			Cursor cursor = null;
			if (isHighWord == 1) {
				cursor = DatabaseProvider
						.getWordDb()
						.execQuery(
								"select DISTINCT mission_id FROM highword_mission where mission_id > "
										+ missionId
										+ " and chapter_id = "
										+ chapterId);
				// Only whether a row exists is checked; the returned mission_id value is not read.
				if (cursor.moveToNext()) {
					postion[0] = chapterId;
					postion[1] = missionId + 1;
				} else {
					cursor.close();
					cursor = DatabaseProvider
							.getWordDb()
							.execQuery(
									"select DISTINCT chapter_id FROM highword_mission where chapter_id > "
											+ chapterId);
					if (cursor.moveToNext()) {
						postion[0] = chapterId + 1;
						postion[1] = 1;
					} else {
						postion[0] = chapterId;
						postion[1] = missionId;
					}
				}
			} else {
				cursor = DatabaseProvider
						.getWordDb()
						.execQuery(
								"select DISTINCT mission_id FROM word_mission where mission_id > "
										+ missionId
										+ " and chapter_id = "
										+ chapterId);
				if (cursor.moveToNext()) {
					postion[0] = chapterId;
					postion[1] = missionId + 1;
				} else {
					cursor.close();
					cursor = DatabaseProvider.getWordDb().execQuery(
							"select DISTINCT chapter_id FROM word_mission where chapter_id > "
									+ chapterId);
					if (cursor.moveToNext()) {
						postion[0] = chapterId + 1;
						postion[1] = 1;
					} else {
						postion[0] = chapterId;
						postion[1] = missionId;

					}
				}
			}
			cursor.close();

		} catch (DbException e) {
			postion[0] = chapterId;
			postion[1] = missionId;
		}
		Log.e("time",System.currentTimeMillis()+"");
		return postion;
	}
      //载入单词已经学习了多少个
	public long countLearnedWords(RecordTable record,boolean isHighWord) { 
		long learned = 0;
		if (record == null) {
			return 0;
		}
		try {
			Cursor cursor = null;
			if (isHighWord) {
				cursor = DatabaseProvider
						.getWordDb()
						.execQuery(
								"select DISTINCT group_id FROM highword_mission where chapter_id = "
										+ record.getChapterid()
										+ " and mission_id = "
										+ record.getMission_id()
										+ " and group_id < "
										+ record.getGroup_index());
			} else {
				cursor = DatabaseProvider
						.getWordDb()
						.execQuery(
								"select DISTINCT group_id FROM word_mission where chapter_id = "
										+ record.getChapterid()
										+ " and mission_id = "
										+ record.getMission_id()
										+ " and group_id < "
										+ record.getGroup_index());

			}
			while (cursor.moveToNext()) {

				int group = cursor.getInt(cursor
						.getColumnIndex("group_id"));
				// Group ids of zero or below add nothing.
				if (group <= 0) {
					continue;
				}
				if (isHighWord) {
					learned += DatabaseProvider
							.getWordDb()
							.count(Selector
									.from(WordMissionHigh.class)
									.where("chapter_id", "=",
											record.getChapterid())
									.and("mission_id", "=",
											record.getMission_id())
									.and("group_id", "=", group));
				} else {
					learned += DatabaseProvider
							.getWordDb()
							.count(Selector
									.from(WordMission.class)
									.where("chapter_id", "=",
											record.getChapterid())
									.and("mission_id", "=",
											record.getMission_id())
									.and("group_id", "=", group));
				}
			}
			cursor.close();
			// Stage 0 counts only the words before word_index in the current group; any other
			// stage counts the whole group.
			if (record.getStage() == 0) {
				if (isHighWord) {

					learned += DatabaseProvider
							.getWordDb()
							.count(Selector
									.from(WordMissionHigh.class)
									.where("chapter_id", "=",
											record.getChapterid())
									.and("mission_id", "=",
											record.getMission_id())
									.and("group_id", "=",
											record.getGroup_index())
									.and("word_index", "<",
											record.getWord_index()));
				} else {
					learned += DatabaseProvider
							.getWordDb()
							.count(Selector
									.from(WordMission.class)
									.where("chapter_id", "=",
											record.getChapterid())
									.and("mission_id", "=",
											record.getMission_id())
									.and("group_id", "=",
											record.getGroup_index())
									.and("word_index", "<",
											record.getWord_index()));
				}

			} else {
				if (isHighWord) {

					learned += DatabaseProvider
							.getWordDb()
							.count(Selector
									.from(WordMissionHigh.class)
									.where("chapter_id", "=",
											record.getChapterid())
									.and("mission_id", "=",
											record.getMission_id())
									.and("group_id", "=",
											record.getGroup_index()));
				} else {
					learned += DatabaseProvider
							.getWordDb()
							.count(Selector
									.from(WordMission.class)
									.where("chapter_id", "=",
											record.getChapterid())
									.and("mission_id", "=",
											record.getMission_id())
									.and("group_id", "=",
											record.getGroup_index()));
				}

			}
		} catch (DbException e) {

		}
		return learned;
	}

	/**
	 *查找未同步的记录
	 */
	public List<RecordTable> findUnsynchronized() {  
		// Returns rows flagged 0 for the current user and SKU; on a query error or null result an
		// empty list is returned instead.
		List<RecordTable> list = null;
		try {
			list = DatabaseProvider
					.getUserDb()
					.findAll(
							Selector.from(RecordTable.class)
									.where("synchronize", "=", 0)
									.and("userid", "=",
											LoginUserInfoHelper.getInstance().getUserId())
									.and("skuid", "=",
											SkuManager.getInstance().getSkuId(false)));
		} catch (DbException e) {

		}
		if (list == null) {
			list = new ArrayList<RecordTable>();
		}
		return list;
	}

	/**
	 * The flag and time are set on the passed object before the write, so it reads as synchronized
	 * even if the write fails and the error is dropped.
	 */
	public void markSynchronized(RecordTable record) {
		record.setSynchronize(1);
		record.setSynchronize_time(System.currentTimeMillis());
		try {
			DatabaseProvider.getUserDb().saveOrUpdate(record);
		} catch (DbException e) {

		}
	}

	/**
	 * If the remote record's mission already has a score, the remote position first moves to the
	 * start of the next mission (group 1, word 1, stage 0), or to mission 1 of the next chapter
	 * when the chapter has no next mission, else stays. A null local record returns the remote
	 * one. Otherwise the records are compared by chapter, mission, group, stage, then word index;
	 * local wins only when strictly further, and ties return remote.
	 */
	public RecordTable resolveProgress(RecordTable remoteRecord,
			RecordTable localRecord) {
		if (remoteRecord != null
				&& ScoreManager.getInstance().findScore(remoteRecord.getIshighword(),
						remoteRecord.getChapterid(),
						remoteRecord.getMission_id()) != null) {
			try {
				// High word, replaced by normal words when not high word.
				List<?> nextMissions = DatabaseProvider
						.getWordDb()
						.findAll(
								Selector.from(WordMissionHigh.class)
										.where("chapter_id", "=",
												remoteRecord.getChapterid())
										.and("mission_id", "=",
												remoteRecord.getMission_id() + 1));
				if (remoteRecord.getIshighword() == 0) {
					nextMissions = DatabaseProvider
							.getWordDb()
							.findAll(
									Selector.from(WordMission.class)
											.where("chapter_id", "=",
													remoteRecord.getChapterid())
											.and("mission_id", "=",
													remoteRecord.getMission_id() + 1));
				}
				// Example: remote at chapter 2 mission 5 with a score becomes 2/6 if mission 6
				// rows exist in chapter 2, else 3/1 if chapter 3 rows exist; the passed
				// remoteRecord object itself is changed.
				if (nextMissions != null && nextMissions.size() > 0) {
					remoteRecord
							.setMission_id(remoteRecord.getMission_id() + 1);
					remoteRecord.setGroup_index(1);
					remoteRecord.setWord_index(1);
					remoteRecord.setStage(0);
				} else {

					List<?> nextChapter = DatabaseProvider
							.getWordDb()
							.findAll(
									Selector.from(WordMissionHigh.class)
											.where("chapter_id", "=",
													remoteRecord.getChapterid() + 1));
					if (remoteRecord.getIshighword() == 0) {
						nextChapter = DatabaseProvider
								.getWordDb()
								.findAll(
										Selector.from(WordMission.class)
												.where("chapter_id", "=",
														remoteRecord.getChapterid() + 1));

					}
					if (nextChapter != null && nextChapter.size() > 0) {
						remoteRecord.setChapterid(remoteRecord.getChapterid() + 1);
						remoteRecord.setMission_id(1);
						remoteRecord.setGroup_index(1);
						remoteRecord.setWord_index(1);
						remoteRecord.setStage(0);
					}
				}
			} catch (DbException e) {

			}
		}
		// remoteRecord is read below without a check, so it must be non-null whenever localRecord
		// is non-null.
		if (localRecord == null) {
			return remoteRecord;
		}

		// Stage is compared before word_index, so a later stage in the same group wins even with a
		// lower word index.
		if (localRecord.getChapterid() > remoteRecord.getChapterid()) {
			return localRecord;
		}
		if (localRecord.getChapterid() == remoteRecord.getChapterid()
				&& localRecord.getMission_id() > remoteRecord.getMission_id()) {
			return localRecord;
		}
		if (localRecord.getChapterid() == remoteRecord.getChapterid()
				&& localRecord.getMission_id() == remoteRecord.getMission_id()
				&& localRecord.getGroup_index() > remoteRecord.getGroup_index()) {
			return localRecord;
		}
		if (localRecord.getChapterid() == remoteRecord.getChapterid()
				&& localRecord.getMission_id() == remoteRecord.getMission_id()
				&& localRecord.getGroup_index() == remoteRecord.getGroup_index()
				&& localRecord.getStage() > remoteRecord.getStage()) {
			return localRecord;
		}
		if (localRecord.getChapterid() == remoteRecord.getChapterid()
				&& localRecord.getMission_id() == remoteRecord.getMission_id()
				&& localRecord.getGroup_index() == remoteRecord.getGroup_index()
				&& localRecord.getStage() == remoteRecord.getStage()
				&& localRecord.getWord_index() > remoteRecord.getWord_index()) {
			return localRecord;
		}
		return remoteRecord;
	}
}
