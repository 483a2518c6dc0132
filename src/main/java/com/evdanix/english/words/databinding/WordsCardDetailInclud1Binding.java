/*
 * A base binding for the first word-card detail section that holds four TextViews (wordLabel,
 * englishText, enPsText and usaPsText) and the bindable view model field. The view model is set
 * through the abstract setViewModel, which the concrete binding implements to mark itself dirty
 * and rebind.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.business.card.WordsCardFragmentViewModel;

public abstract class WordsCardDetailInclud1Binding extends ViewDataBinding {
  public final TextView englishText;

  public final TextView enPsText;

  public final TextView usaPsText;

  public final TextView wordLabel;

  @Bindable
  protected WordsCardFragmentViewModel mViewModel;

  protected WordsCardDetailInclud1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView englishText, TextView enPsText, TextView usaPsText, TextView wordLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.englishText = englishText;
    this.enPsText = enPsText;
    this.usaPsText = usaPsText;
    this.wordLabel = wordLabel;
  }

  public abstract void setViewModel(WordsCardFragmentViewModel viewModel);
}
