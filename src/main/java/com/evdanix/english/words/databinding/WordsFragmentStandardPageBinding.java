/*
 * Declares the standard page binding's one exposed view and its @Bindable view model. The
 * constructor only stores the root layout passed in by the implementation, which also writes the
 * view model field.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.business.study.viewmodel.WordsPageViewModel;

public abstract class WordsFragmentStandardPageBinding extends ViewDataBinding {
  @Bindable
  protected WordsPageViewModel viewModel;

  public final LinearLayout rootLayout;

  protected WordsFragmentStandardPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
