/*
 * Reads the word mission tables of the word database, choosing the high-frequency table or the
 * regular one by the high flag. getMissionPacks walks distinct chapter ids, then the distinct
 * mission ids in each chapter, and returns one flat, ascending list of MissionPack that marks the
 * last mission of each chapter. The count methods return how many word rows a chapter or chapter
 * and mission holds, or how many distinct missions a chapter has. Database errors are logged or
 * swallowed and give an empty list or 0.
 */
package com.evdanix.cet.common.user;

import android.database.Cursor;

import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordMissionHigh;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

/**
 * 与单词任务相关的数据库操作
 */
public class WordMissionManager {
    private static WordMissionManager instance;

    public static WordMissionManager getInstance(){
        if(instance == null) instance = new WordMissionManager();
        return instance;
    }

    /**
     * 查询单词任务,并按任务id排序
     */
    public ArrayList<MissionPack> getMissionPacks(boolean high){
        ArrayList<MissionPack> missionPacks = new ArrayList<>();
        // The WordMission objects here only carry a chapter id between the two query passes.
        ArrayList<WordMission> chapters = new ArrayList<>();
        ArrayList<WordMission> missions = new ArrayList<>();

        try {
            Cursor cursor = null;
            if(high) {
                // First pass: distinct chapter ids in ascending order.
                cursor = DatabaseProvider.getWordDb().execQuery("select DISTINCT chapter_id FROM highword_mission order by chapter_id asc");
            }else{
                cursor = DatabaseProvider.getWordDb().execQuery("select DISTINCT chapter_id FROM word_mission order by chapter_id asc");
            }
            while(cursor.moveToNext()) {
                int chapter_id = cursor.getInt(cursor.getColumnIndex("chapter_id"));
                WordMission wordMission = new WordMission();
                wordMission.setChapter_id(chapter_id);
                chapters.add(wordMission);
            }
            cursor.close();
            if(chapters.size() >0){
                for(int i = 0;i < chapters.size();i++){
                    Cursor primary_key_cursor = null;
                    if(high) {
                        // Second pass, once per chapter: its distinct mission ids, ascending, with
                        // the integer chapter id placed into the SQL.
                        primary_key_cursor = DatabaseProvider.getWordDb().execQuery("select DISTINCT mission_id FROM highword_mission where chapter_id = "
                                + chapters.get(i).getChapter_id() + " order by mission_id asc");
                    }else{
                        primary_key_cursor = DatabaseProvider.getWordDb().execQuery("select DISTINCT mission_id FROM word_mission where chapter_id = "
                                + chapters.get(i).getChapter_id() + " order by mission_id asc");
                    }
                    missions.clear();
                    while(primary_key_cursor.moveToNext()) {
                        int missionId = primary_key_cursor.getInt(primary_key_cursor.getColumnIndex("mission_id"));
                        int chapterId = chapters.get(i).getChapter_id();
                        // isLast marks the final mission of the chapter. Example: chapter 3 with
                        // missions 1, 2 and 4 gives packs (3,1,false), (3,2,false) and (3,4,true).
                        MissionPack missionPack = new MissionPack(chapterId, missionId,null,primary_key_cursor.isLast());
                        missionPacks.add(missionPack);
                    }
                    primary_key_cursor.close();
                }
            }
        } catch (DbException e) {
            Log.e("WordMissionManager", "getMissionPacks failed: " + e.getMessage());
        }
        // If an exception stops the loops, the packs already added are still returned.
        return missionPacks;
    }

    /**
     * 统计指定章节、任务id的单词数量
     *
     * @param high 是否高频单词任务
     */
    public long countMissions(boolean high, int chapterId, int missionId){
        // Counts word rows in one chapter and mission of the chosen table; it stays 0 when the
        // query throws.
        long size  =  0;
        try {
            if(high) {
                size = DatabaseProvider.getWordDb().count(Selector.from(WordMissionHigh.class).where("chapter_id", "=",
                        chapterId).and("mission_id", "=", missionId));
            }else{
                size = DatabaseProvider.getWordDb().count(Selector.from(WordMission.class).where("chapter_id", "=",
                        chapterId).and("mission_id", "=", missionId));
            }
        } catch (DbException e) {
            Log.e("","");
        }
        return size;
    }

    /**
     * 指定的章节号，统计该章节的任务数量
     */
    public long countChapterMissions(boolean high, int chapterId){
        // Counts every word row in the chapter across all of its missions, not the number of
        // missions; countDistinctMissions gives that.
        try {
            if(high) {
                return  DatabaseProvider.getWordDb().count(Selector.from(WordMissionHigh.class).where("chapter_id", "=",
                        chapterId));
            }else {
                return  DatabaseProvider.getWordDb().count(Selector.from(WordMission.class).where("chapter_id", "=",
                        chapterId));
            }
        } catch (DbException e) {
            e.toString();
            return 0;
        }
    }

    /**
     * 计算指定章节下不同任务的数量
     * @return 指定章节下所有小节的数量
     */
    public long countDistinctMissions(boolean high, int chapter) {
        Cursor cursor = null;
        try {
            if(high) {
                cursor = DatabaseProvider.getWordDb().execQuery("select DISTINCT mission_id FROM highword_mission where chapter_id = " + chapter);
            }else{
                cursor = DatabaseProvider.getWordDb().execQuery("select DISTINCT mission_id FROM word_mission where chapter_id = " + chapter);
            }
            if(cursor != null) {
                // Each row of the DISTINCT query is one mission id, so the row count is the number
                // of missions. Example: rows with missions 1, 1 and 2 give 2.
                long count = cursor.getCount();
                cursor.close();
                return count;
            }
        } catch (DbException e) {
        }
        // Reached when the query throws or the cursor is null.
        return 0;
    }
}
