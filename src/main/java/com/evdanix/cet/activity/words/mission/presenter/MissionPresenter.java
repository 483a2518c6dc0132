package com.evdanix.cet.activity.words.mission.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.mission.loader.BackgroundMissionLoader;
import com.evdanix.cet.activity.words.mission.view.MissionView2;
import com.evdanix.cet.common.user.Callback2;
import com.evdanix.cet.mission.pager.PackMissPager;

import java.util.ArrayList;

/**
 * Connects the view to the background loader.
 */
public class MissionPresenter {
    MissionView2 view;
    BackgroundMissionLoader loader;

    public MissionPresenter(MissionView2 view, Context context) {
        this.view = view;
        this.loader = BackgroundMissionLoader.create(context);
    }

    public void loadMissions(boolean isUnitsMode) {
        // accept runs on the UI thread. packList is null when there are no mission packs.
        loader.loadSections(isUnitsMode, new Callback2<ArrayList<PackMissPager>>() {
            @Override
            public void accept(ArrayList<PackMissPager> packList) {
                view.showMissions(packList);
            }
        });
    }
}
