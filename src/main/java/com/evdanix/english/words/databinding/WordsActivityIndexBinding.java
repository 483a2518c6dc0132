/*
 * A data-binding base class for the index activity layout that exposes the FragmentContainerView
 * found in it as a public final field and declares no variables.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class WordsActivityIndexBinding extends ViewDataBinding {
  public final FragmentContainerView fragmentContainer;

  protected WordsActivityIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}
