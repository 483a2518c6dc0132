package com.evdanix.cet.activity.words.newwords.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.newwords.callback.NewWordsCallback;
import com.evdanix.cet.activity.words.newwords.loader.NewWordsLoader;
import com.evdanix.cet.entity.TestPaperEnum;

public class NewWordsPresenter {

  private NewWordsCallback view;
  private NewWordsLoader loader;
  private Context context;
  private int mode;
  /**
   * The view, context and mode are fixed for the presenter's lifetime. Only the view is reached
   * from loadPapers.
   */
  public NewWordsPresenter(NewWordsCallback view, Context context, int mode) {
    this.view = view;
    this.loader = new NewWordsLoader();
    this.context = context;
    this.mode = mode;
  }

  /**
   * Loading and delivery happen in one call. The view callback runs on the calling thread before
   * this method returns.
   */
  public void loadPapers(int learnedCount, int newWordId, TestPaperEnum.TestType type, TestPaperEnum.TestScope scope, int scopeId){
    view.onPapersLoaded(loader.loadTestPapers(learnedCount, newWordId, type, scope, scopeId));
  }
}
