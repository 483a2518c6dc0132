/*
 * Holds references to the list screen's recycler view, refresh layout, loading layout and action
 * bar. It declares no bindable variables, so a subclass only maps the inflated views and passes
 * them to the constructor.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.loadding.AutoSmartRefreshLayout;
import com.evdanix.cet.loadding.CetLoadingLayout;

public abstract class WordsFragmentWordsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView wordsRecyclerView;

  @NonNull
  public final AutoSmartRefreshLayout refreshLayout;

  @NonNull
  public final CetLoadingLayout loadingLayout;

  @NonNull
  public final ArchActionBar actionBar;

  /**
   * Each view is assigned once here. Callers then read the fields directly instead of looking
   * views up by id.
   */
  protected WordsFragmentWordsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView wordsRecyclerView, AutoSmartRefreshLayout refreshLayout,
      CetLoadingLayout loadingLayout, ArchActionBar actionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wordsRecyclerView = wordsRecyclerView;
    this.refreshLayout = refreshLayout;
    this.loadingLayout = loadingLayout;
    this.actionBar = actionBar;
  }
}
