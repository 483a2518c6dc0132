package com.evdanix.cet.activity.words.mission.view;

import com.evdanix.cet.mission.pager.PackMissPager;

import java.util.ArrayList;

public interface MissionView2 {
    /**
     * Receives null when no mission packs exist.
     */
    void showMissions(ArrayList<PackMissPager> packList);
}
