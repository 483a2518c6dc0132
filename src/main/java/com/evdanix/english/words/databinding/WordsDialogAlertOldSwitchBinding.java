/*
 * A base binding for its layout that exposes one TextView, switchText, as a public final field and
 * declares no bindable variables.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WordsDialogAlertOldSwitchBinding extends ViewDataBinding {
  public final TextView switchText;

  protected WordsDialogAlertOldSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView switchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchText = switchText;
  }
}
