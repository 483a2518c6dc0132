/*
 * Loads a word mission from LearnedLocalSource and hands it straight to a WordMissionView in one
 * synchronous call.
 */
package com.evdanix.cet.activity.words.wordlearned.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.wordlearned.model.LearnedLocalSource;
import com.evdanix.cet.activity.words.wordlearned.view.WordMissionView;

public class WordMissionPresenter{

    private LearnedLocalSource repository;
    private WordMissionView view;
    private Context context;
    private int type;

    public WordMissionPresenter(WordMissionView view, Context context, int type) {
        this.view = view;
        this.repository = new LearnedLocalSource();
        this.context = context;
        this.type = type;
    }

    public void loadWordMission(boolean needLoadNetwork, int sku, int userId, int scheduleId) {

        // The lookup runs on the calling thread, and its result, null included, goes to
        // showWordMission unchecked.
        view.showWordMission(repository.findLearnedMission(needLoadNetwork, sku, userId, scheduleId));
    }
}
