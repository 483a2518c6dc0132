/*
 * Exposes three views of the words card layout, a button, an action bar and a details frame, with
 * no bindable variables; the constructor stores the views the implementation found by id.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.evdanix.arch.widget.ArchActionBar;

public abstract class WordsFragmentWordsCardBinding extends ViewDataBinding {
  public final Button nextBtn;

  public final ArchActionBar studyWordsCardTitle;

  public final FrameLayout wordsDetailLayout;

  protected WordsFragmentWordsCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nextBtn, ArchActionBar studyWordsCardTitle, FrameLayout wordsDetailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextBtn = nextBtn;
    this.studyWordsCardTitle = studyWordsCardTitle;
    this.wordsDetailLayout = wordsDetailLayout;
  }
}
