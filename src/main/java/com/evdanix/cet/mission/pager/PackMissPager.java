/*
 * Serializable bundle for one pager page: a list of MissionPack, a learning-progress string, a
 * RecordTable, a second string named startsPregress and an int backColor. Every field is set
 * through a setter with no checks and returned as stored, so the list passed to setMissionList is
 * shared with the caller. Serializing requires MissionPack and RecordTable to be serializable too.
 */
package com.evdanix.cet.mission.pager;

import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;

import java.io.Serializable;
import java.util.ArrayList;

public class PackMissPager implements Serializable {
    private ArrayList<MissionPack> missionList;
    private String learnProgress;
    private RecordTable recordTable;
    private String startsPregress;
    private int backColor;

    @Override
    public String toString() {
        // Concatenates every field, so null fields print as null and the list prints through each
        // MissionPack's own toString.
        return "PackMissPager{" +
                "missionList=" + missionList +
                ", learnProgress='" + learnProgress + '\'' +
                ", recordTable=" + recordTable +
                ", startsPregress='" + startsPregress + '\'' +
                ", backColor=" + backColor +
                '}';
    }

    public RecordTable getRecordTable() {
        return recordTable;
    }

    public void setRecordTable(RecordTable recordTable) {
        this.recordTable = recordTable;
    }

    public ArrayList<MissionPack> getMissionList() {
        return missionList;
    }

    public void setMissionList(ArrayList<MissionPack> missionList) {
        this.missionList = missionList;
    }

    public String getLearnProgress() {
        return learnProgress;
    }

    public void setLearnProgress(String learnProgress) {
        this.learnProgress = learnProgress;
    }

    public String getStartsPregress() {
        return startsPregress;
    }

    public void setStartsPregress(String startsPregress) {
        this.startsPregress = startsPregress;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }
}
