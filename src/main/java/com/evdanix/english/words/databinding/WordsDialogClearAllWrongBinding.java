/*
 * Holds the single OK text view of a dialog layout; it has no bindable variables, so the subclass
 * only passes the view through the protected constructor.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsDialogClearAllWrongBinding extends ViewDataBinding {
    public final android.widget.TextView okBtn;

    protected WordsDialogClearAllWrongBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView okBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.okBtn = okBtn;
    }
}
