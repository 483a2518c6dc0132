package com.evdanix.cet.activity.words.newwords.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.newwords.callback.NewWordsCallback;
import com.evdanix.cet.activity.words.newwords.loader.NewWordsLoader;
import com.evdanix.cet.entity.TestPaperEnum;

public class NewWordsPresenter {

  private NewWordsCallback view;
  private NewWordsLoader loader;
  private Context context;
  private int skuId;
  /**
   * The view, context and skuId are fixed for the presenter's lifetime. Only the view is reached
   * from loadPapers.
   */
  public NewWordsPresenter(NewWordsCallback view, Context context, int skuId) {
    this.view = view;
    this.loader = new NewWordsLoader();
    this.context = context;
    this.skuId = skuId;
  }

  /**
   * Loading and delivery happen in one call. The view callback runs on the calling thread before
   * this method returns.
   */
  public void loadPapers(int skuId, int userId, TestPaperEnum.TestType type, TestPaperEnum.TestScope scope, int reviewState){
    view.onPapersLoaded(loader.loadTestPapers(skuId, userId, type, scope, reviewState));
  }
}
