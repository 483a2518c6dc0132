/*
 * Loads test papers through a TestPaperFetcher it creates itself and hands the resulting list
 * straight to the PaperView given at construction, all synchronously on the calling thread.
 */
package com.evdanix.cet.activity.words.intelligencewords.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.intelligencewords.model.TestPaperFetcher;
import com.evdanix.cet.activity.words.intelligencewords.view.PaperView;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;

import java.util.List;

/**
 * @Description 类描述：加载测试题并交给View显示
 */


public class PaperPresenter {


    private PaperView view;
    private TestPaperFetcher fetcher;
    private Context context;
    private int skuId;

    public PaperPresenter(PaperView view, Context context, int skuId) {
        this.view = view;
        this.fetcher = new TestPaperFetcher();
        this.context = context;
        this.skuId = skuId;
    }

    /**
     * Uses the skuId argument, not the one kept by the constructor, and passes whatever list the
     * fetcher returns to the view without checking it, so a null or empty result reaches
     * onPapersLoaded as is.
     */
    public void loadPapers(int skuId, int userId, TestPaperEnum.TestType testType, TestPaperEnum.TestScope testScope, int reviewState) {

        List<MissionTestPaper> papers = fetcher.fetchPapers(skuId, userId, testType, testScope, reviewState);

        view.onPapersLoaded(papers);
    }


}
