/*
 * Exposes five id views of the study page layout as final fields. It also holds bindable
 * variables: a view model, a RecyclerView adapter, two listener types nested in
 * WordsStudyFragment, and a LifecycleOwner. The constructor assigns each view once from the
 * subclass, which also writes the protected variable fields.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.study.view.WordsStudyFragment;
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel;
import com.evdanix.english.words.custom_view.study.WordsChoiceView;

/**
 * Binding of words_fragment_words_study (the study page): the views it holds by id, in the order
 * {@link WordsFragmentWordsStudyBindingImpl} passes them, and its five variables.
 */
public abstract class WordsFragmentWordsStudyBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only in the constructor, so it keeps referring to the same
   * view for the binding's lifetime.
   */
  @NonNull public final CetLoadingLayout cllStudyPage;
  @NonNull public final NestedScrollView guaranteeSaveStateName;
  @NonNull public final TextView previousWordsMeansTv;
  @NonNull public final ArchActionBar titleBar;
  @NonNull public final WordsChoiceView choiceView;

  @Bindable protected WordsStudyViewModel mViewModel;
  @Bindable protected RecyclerView.Adapter mAdapter;
  /**
   * The two listener variables use different nested types, so one object can be bound to both only
   * if it implements both interfaces.
   */
  @Bindable protected WordsStudyFragment.StudyHandler mStudyListener;
  @Bindable protected WordsStudyFragment.StudyActions mPageListener;
  /**
   * Stored as mBoundLifecycleOwner, apart from the lifecycle owner that ViewDataBinding keeps for
   * itself.
   */
  @Bindable protected LifecycleOwner mBoundLifecycleOwner;

  /**
   * Views arrive in the subclass's slot order, so the parameter order has to match that order.
   */
  protected WordsFragmentWordsStudyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CetLoadingLayout cllStudyPage, NestedScrollView guaranteeSaveStateName, TextView previousWordsMeansTv,
      ArchActionBar titleBar, WordsChoiceView choiceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cllStudyPage = cllStudyPage;
    this.guaranteeSaveStateName = guaranteeSaveStateName;
    this.previousWordsMeansTv = previousWordsMeansTv;
    this.titleBar = titleBar;
    this.choiceView = choiceView;
  }
}
