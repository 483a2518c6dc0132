/*
 * Callbacks a rank screen implements so LearnedRankPresenter can show a rank, a failed submission
 * or a failed rank load.
 */
package com.evdanix.cet.activity.words.wordlearned.view;

import com.evdanix.cet.entity.Rankinfo;

public interface RankView {

    void showRank(Rankinfo rankinfo);

    void showLearnedFailure();

    void showRankFailure();

}
