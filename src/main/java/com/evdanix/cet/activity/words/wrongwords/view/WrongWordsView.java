package com.evdanix.cet.activity.words.wrongwords.view;

import com.evdanix.cet.entity.MissionTestPaper;

import java.util.List;

/**
 * The wrong-word test screen as WrongWordsPresenter feeds it.
 */
public interface WrongWordsView {
    /**
     * Called from WrongWordsPresenter.loadWrongWords on the thread that asked for the load.
     */
    void showWrongWords(List<MissionTestPaper> testPapers);
}
