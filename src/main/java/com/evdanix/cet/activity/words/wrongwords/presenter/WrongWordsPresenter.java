package com.evdanix.cet.activity.words.wrongwords.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.wrongwords.view.WrongWordsView;
import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.TestPaperEnum;

/**
 * Builds the wrong-word test papers and hands them to the view.
 */
public class WrongWordsPresenter {

    private Context context;
    private WrongWordsView view;
    private int skuId;

    public WrongWordsPresenter(Context context, WrongWordsView view, int skuId) {
        this.context = context;
        this.view = view;
        this.skuId = skuId;
    }

    /**
     * Runs on the caller's thread: the papers are built from the user's word states and passed to
     * the view before this returns.
     */
    public void loadWrongWords(int skuId, int userId, TestPaperEnum.TestType testType, TestPaperEnum.TestScope testScope, int value) {
        view.showWrongWords(WordLearnRepository.getInstance().buildTestPapers(skuId, userId, testType, testScope, value));
    }
}
