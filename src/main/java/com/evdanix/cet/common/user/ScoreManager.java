/*
 * Stores one best score per user, SKU, word list and mission in the user database's ScoreTable and
 * tracks which rows still need syncing. saveScore keeps the better result, findScore reads it
 * (resolveProgress uses it to tell a finished mission), and findUnsynchronized and
 * markSynchronized drive the sync flag.
 */
package com.evdanix.cet.common.user;

import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.ScoreTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class ScoreManager {

	private static ScoreManager instance;

	public static ScoreManager getInstance() {
		if (instance == null) {
			instance = new ScoreManager();
		}
		return instance;
	}

	/**
	 * Returns null when no row matches or the query fails.
	 */
	public ScoreTable findScore(int ishighWord, int chapterId, int missionId) {
		ScoreTable scoreTable = null;
		try {
			scoreTable = DatabaseProvider
					.getUserDb()
					.findFirst(
							Selector.from(ScoreTable.class)
									.where("userid",
											"=",
											LoginUserInfoHelper.getInstance().getUserId())
									.and("skuid", "=",
											SkuManager.getInstance().getSkuId(false))
									.and("ishighword", "=", ishighWord)
									.and("chapterid", "=", chapterId)
									.and("mission_id", "=", missionId));
		} catch (DbException e) {

		}
		return scoreTable;
	}

	/**
	 * An existing row changes only for a better result: more stars, or equal stars with a smaller
	 * useTime; then stars, time, new and wrong counts are replaced together and the row is flagged
	 * unsynchronized. Example: stored 2.5 stars at useTime 90, then 2.5 at 80 replaces it, while
	 * 2.0 at 60 does not. A missing row is created. saveOrUpdate runs either way and DbException
	 * is dropped.
	 */
	public void saveScore(int ishighWord, int chapterId, int missionId,
			long useTime, float starts, int wrong, int newWord) {
		try {
			ScoreTable score = DatabaseProvider
					.getUserDb()
					.findFirst(
							Selector.from(ScoreTable.class)
									.where("userid",
											"=",
											LoginUserInfoHelper.getInstance().getUserId())
									.and("skuid", "=",
											SkuManager.getInstance().getSkuId(false))
									.and("ishighword", "=", ishighWord)
									.and("chapterId", "=", chapterId)
									.and("mission_id", "=", missionId));
			if (score != null) {
				if (score.getMission_starts() < starts) {
					score.setMission_starts(starts);
					score.setUpdate_time(System.currentTimeMillis());
					score.setSynchronize(0);
					score.setMission_use_time(useTime);
					score.setMission_new(newWord);
					score.setMission_wrong(wrong);
				} else if (score.getMission_starts() == starts
						&& score.getMission_use_time() > useTime) {
					score.setMission_starts(starts);
					score.setUpdate_time(System.currentTimeMillis());

					score.setSynchronize(0);
					score.setMission_use_time(useTime);
					score.setMission_new(newWord);
					score.setMission_wrong(wrong);
				}
			} else {
				score = new ScoreTable();
				score.setSkuid(SkuManager.getInstance().getSkuId(false));
				score.setUserid(LoginUserInfoHelper.getInstance().getUserId());
				score.setChapterid(chapterId);
				score.setMission_id(missionId);
				score.setMission_use_time(useTime);
				score.setMission_starts(starts);
				score.setMission_wrong(wrong);
				score.setMission_new(newWord);
				score.setCreate_time(System.currentTimeMillis());
				score.setUpdate_time(System.currentTimeMillis());

				score.setIshighword(ishighWord);
			}
			DatabaseProvider.getUserDb().saveOrUpdate(score);
		} catch (DbException e) {

		}
	}

	/**
	 * Empty list rather than null on a query error or null result.
	 */
	public List<ScoreTable> findUnsynchronized() {
		List<ScoreTable> list = null;
		try {
			list = DatabaseProvider
					.getUserDb()
					.findAll(
							Selector.from(ScoreTable.class)
									.where("synchronize", "=", 0)
									.and("userid", "=",
											LoginUserInfoHelper.getInstance().getUserId())
									.and("skuid", "=",
											SkuManager.getInstance().getSkuId(false)));
		} catch (DbException e) {

		}
		if (list == null) {
			list = new ArrayList<ScoreTable>();
		}
		return list;
	}

	/**
	 * Flag and time are set on the object first, so it stays marked even if the write fails.
	 */
	public void markSynchronized(ScoreTable score) {
		score.setSynchronize(1);
		score.setSynchronize_time(System.currentTimeMillis());
		try {
			DatabaseProvider.getUserDb().saveOrUpdate(score);
		} catch (DbException e) {

		}
	}

}
