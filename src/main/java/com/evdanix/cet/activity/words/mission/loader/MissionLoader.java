package com.evdanix.cet.activity.words.mission.loader;

import com.evdanix.cet.R;
import com.evdanix.cet.common.user.Callback2;
import com.evdanix.cet.common.user.RecordManager;
import com.evdanix.cet.common.user.ScoreManager;
import com.evdanix.cet.common.user.WordMissionManager;
import com.evdanix.cet.mission.pager.PackMissPager;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.ScoreTable;

import java.util.ArrayList;

/**
 * Builds one PackMissPager per chapter from the flat mission-pack list, with star and learning
 * totals for each.
 */
public class MissionLoader {
    /**
     * Pager backgrounds. They are reused in a cycle once there are more pagers than entries.
     */
    int[] backgroundIds = new int[]{R.drawable.words_guankabeijing, R.drawable.wordmissbg1, R.drawable.wordmissbg2,
            R.drawable.wordmissbg3, R.drawable.wordmissbg4, R.drawable.wordmissbg5, R.drawable.wordmissbg6,
            R.drawable.wordmissbg7, R.drawable.wordmissbg8, R.drawable.wordmissbg9}; // 背景图

    public ArrayList<MissionPack> getMissionPacks(boolean isUnitsMode) {
        return WordMissionManager.getInstance().getMissionPacks(isUnitsMode);
    }

    public RecordTable getRecordTable(boolean isUnitsMode) {
        return RecordManager.getInstance().loadRecord(isUnitsMode ? 1 : 0);
    }

    public void loadSections(boolean isUnitsMode, final Callback2<ArrayList<PackMissPager>> callback) {
        ArrayList<MissionPack> missionPacks = getMissionPacks(isUnitsMode);
        // A null or empty pack list delivers null instead of an empty list, so callbacks must
        // handle null.
        if (missionPacks != null && missionPacks.size() > 0) {
            ArrayList<MissionPack> temp = new ArrayList<>();
            RecordTable table = getRecordTable(isUnitsMode);
            ArrayList<PackMissPager> packList = new ArrayList<>();
            int stars = 0;
            int progressNum = 0;
            // Packs accumulate in temp until one reports isLastMission, and that pack closes the
            // group. Packs after the final closing pack never form a pager.
            for (int i = 0; i < missionPacks.size(); i++) {
                temp.add(missionPacks.get(i));
                ScoreTable score = ScoreManager.getInstance().findScore(isUnitsMode ? 1 : 0,
                        missionPacks.get(i).getChapterId(), missionPacks.get(i).getMissionId());
                missionPacks.get(i).setScore(score);
                if (score != null) {
                    // Star rule per scored mission: exactly 1 with no wrong answers adds 3, and
                    // exactly 1 otherwise adds 1. Above 1 adds the value itself, above 0.69 adds 3
                    // and above 0.39 adds 2. Anything lower, including 0, adds 1. Unscored
                    // missions add nothing.
                    if (score.getMission_starts() == 1) {
                        if (score.getMission_wrong() == 0)
                            stars += 3;
                        else
                            stars += score.getMission_starts();
                    } else if (score.getMission_starts() > 1)
                        stars += score.getMission_starts();
                    else if (score.getMission_starts() > 0.69)
                        stars += 3;
                    else if (score.getMission_starts() > 0.39)
                        stars += 2;
                    else
                        stars++;
                }
                // Progress counts every mission of the packs before the recorded chapter and
                // mission. The recorded mission counts fully once scored, otherwise by learned
                // words. Later packs add nothing, and with no record progress stays 0.
                if (table != null) {
                    // 当前词单在最新学习进度前面,该词单为已完成状态
                    if (table.getChapterid() > missionPacks.get(i).getChapterId())
                        progressNum += WordMissionManager.getInstance().countMissions(isUnitsMode,
                                missionPacks.get(i).getChapterId(), missionPacks.get(i).getMissionId());
                        // 当前词单为学习进度最新词单
                    else if (table.getChapterid() == missionPacks.get(i).getChapterId()) {
                        // 最新学习的关卡前该关卡为已完成状态
                        if (table.getMission_id() > missionPacks.get(i).getMissionId())
                            progressNum += WordMissionManager.getInstance().countMissions(isUnitsMode, missionPacks.get(i).getChapterId(),
                                    missionPacks.get(i).getMissionId());
                            // 当前关卡为最新学习关卡
                        else if (table.getMission_id() == missionPacks.get(i).getMissionId()) {
                            if (score != null)
                                progressNum += WordMissionManager.getInstance().countMissions(isUnitsMode,
                                        missionPacks.get(i).getChapterId(), missionPacks.get(i).getMissionId());
                            else
                                progressNum += RecordManager.getInstance().countLearnedWords(table,isUnitsMode);
                        }
                    }
                }
                if (missionPacks.get(i).isLastMission()) {
                    // Copied because temp is cleared and reused for the next group.
                    ArrayList<MissionPack> pack = new ArrayList<>();
                    for (MissionPack miss : temp) {
                        pack.add(miss);
                    }
                    PackMissPager packPager = new PackMissPager();
                    packPager.setMissionList(pack);
                    packPager.setBackColor(0);
                    packPager.setRecordTable(table);
                    // Cycles through the ten backgrounds. For example, the 12th pager (packList
                    // size 11) gets index 1.
                    packPager.setBackColor(backgroundIds[packList.size() % backgroundIds.length]);
                    // The maximum is three stars per distinct mission. For example, 7 stars over 4
                    // missions gives "7/12".
                    packPager.setStartsPregress(stars + "/"
                            + WordMissionManager.getInstance()
                            .countDistinctMissions(isUnitsMode, missionPacks.get(i).getChapterId()) * 3L);
                    packPager.setLearnProgress(progressNum + "/"
                            + WordMissionManager.getInstance().countChapterMissions(isUnitsMode, missionPacks.get(i).getChapterId()));
                    packList.add(packPager);
                    temp.clear();
                    // Totals reset so each pager reports only its own group.
                    stars = 0;
                    progressNum = 0;
                }
            }
            deliver(packList, callback);
        } else {
            deliver(null, callback);
        }
    }

    /**
     * Subclasses override this to change which thread the callback runs on.
     */
    void deliver(ArrayList<PackMissPager> packList, Callback2<ArrayList<PackMissPager>> callback) {
        callback.accept(packList);
    }
}
