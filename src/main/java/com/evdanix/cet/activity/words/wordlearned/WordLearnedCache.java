/*
 * Holds word-learning session state in static fields that every caller in the process shares, plus
 * three counters that scan its lists. The time and know lists start empty, but the paper lists and
 * currentMission start null, so callers must assign them before reading them.
 */
package com.evdanix.cet.activity.words.wordlearned;

import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Missionknowinfo;
import com.evdanix.cet.entity.WordMissionLearn;

import java.util.ArrayList;
import java.util.List;

public class WordLearnedCache {
    public static WordMissionLearn currentMission;
    public static List<MissionTestPaper> paperList;
    public static List<MissionTestPaper> reviewPaperList;
    public static List<MissionTestPaper> pendingPaperList;

    public static ArrayList<MissionTimeinfo> timeInfoList = new ArrayList<>();
    public static ArrayList<Missionknowinfo> knowInfoList = new ArrayList<>();
    public static ArrayList<MissionTimeinfo> unknownTimeInfoList = new ArrayList<>();
    public static ArrayList<MissionTimeinfo> doneTimeInfoList = new ArrayList<>();
    public static ArrayList<MissionTimeinfo> wrongTimeInfoList = new ArrayList<>();

    public static boolean isLoaded = false;

    public static boolean isSubmitted = false;

    /**
     * Position, index, step, start time, score and rank all start at -1, and none of the counters
     * below read them.
     */
    public static int lastPosition = -1;
    public static int currentIndex = -1;
    public static int currentStep = -1;

    public static long startTime = -1L;

    public static int lastScore = -1;
    public static int lastRank = -1;

    public static boolean isFinished = false;

    public static boolean isSynced = false;

    /**
     * 统计测试题未答对的数量
     */
    public static int countNotRight() {
        // Counts timeInfoList entries whose isdoneRight is false. For three entries with one
        // answered right it returns 2, and an empty list gives 0.
        int notRight = 0;
        if (timeInfoList.size() > 0) {
            for (int i = 0; i < timeInfoList.size(); i++) {
                if (!timeInfoList.get(i).isdoneRight()) {
                    notRight++;
                }
            }
        }
        return notRight;
    }

    public static long totalDoneTime() {
        // Sums getDonetiom over timeInfoList into a long, so the total can exceed int range; an
        // empty list gives 0.
        long totalTime = 0;
        if (timeInfoList.size() > 0) {
            for (int i = 0; i < timeInfoList.size(); i++) {
                totalTime += timeInfoList.get(i).getDonetiom();
            }
        }
        return totalTime;
    }

    /**
     * 统计未掌握的数量
     */
    public static int countUnknown() {
        // Counts knowInfoList entries whose isknow is false, using the same scan as countNotRight.
        // Five entries with two known give 3.
        int notRight = 0;
        if (knowInfoList.size() > 0) {
            for (int i = 0; i < knowInfoList.size(); i++) {
                if (!knowInfoList.get(i).isknow()) {
                    notRight++;
                }
            }
        }
        return notRight;
    }
}
