/*
 * Holds the views of a word detail layout, a loading wrapper around a scrolling root, plus the
 * view model and lifecycle owner variables that a concrete binding assigns and binds.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.card.WordsCardFragmentViewModel;

public abstract class WordsFragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final CetLoadingLayout loadingLayout;

  @NonNull
  public final View marginTopGuideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @Bindable
  protected WordsCardFragmentViewModel mViewModel;

  @Bindable
  protected LifecycleOwner mLifecycleOwner;

  /**
   * The local field count is the number of observable slots the subclass registers. The four views
   * come from the subclass's mapped bindings array and are never reassigned.
   */
  protected WordsFragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, NestedScrollView scrollView, CetLoadingLayout loadingLayout,
      View marginTopGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.loadingLayout = loadingLayout;
    this.marginTopGuideline = marginTopGuideline;
  }
}
