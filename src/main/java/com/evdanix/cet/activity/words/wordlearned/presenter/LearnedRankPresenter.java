/*
 * Connects a RankView to LearnedRemoteRepo. It forwards submit and rank requests with itself as
 * the callback and turns the repository's results into view calls. A successful submission changes
 * nothing on the view, while a loaded rank and both failure paths each reach it.
 */
package com.evdanix.cet.activity.words.wordlearned.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.wordlearned.model.LearnedRemoteRepo;
import com.evdanix.cet.activity.words.wordlearned.view.RankView;
import com.evdanix.cet.entity.Rankinfo;

import java.util.Map;

public class LearnedRankPresenter implements LearnedRemoteRepo.RankCallback,LearnedRemoteRepo.LoadCallback{

    private LearnedRemoteRepo repository;
    private RankView view;
    private Context context;

    public LearnedRankPresenter(RankView view, Context context) {
        this.view = view;
        this.repository = new LearnedRemoteRepo();
        this.context = context;
    }

    public void submitLearned(Map map) {

        repository.submitLearned(map, this);

    }

    public void loadRank(Map map) {

        repository.loadRank(map, this);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onSubmitFailed() {
        view.showLearnedFailure();
    }

    @Override
    public void onRankLoaded(Rankinfo rankinfo) {
        view.showRank(rankinfo);
    }

    @Override
    public void onRankFailed() {
        view.showRankFailure();
    }

}
