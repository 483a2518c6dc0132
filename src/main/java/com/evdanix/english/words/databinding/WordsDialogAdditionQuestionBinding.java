/*
 * A base binding for the addition-question dialog layout that exposes no views and holds the
 * DismissHandler in the bindable mListener field, which the concrete binding's click callback
 * reads.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.custom_view.AdditionQuestionDialog;

public abstract class WordsDialogAdditionQuestionBinding extends ViewDataBinding {
  @Bindable
  protected AdditionQuestionDialog.DismissHandler mListener;

  protected WordsDialogAdditionQuestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
