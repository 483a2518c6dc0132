package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Study progress explanation dialog (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsDialogProgressTipBinding extends ViewDataBinding {
    public final android.widget.TextView tvProgressTip;

    protected WordsDialogProgressTipBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvProgressTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvProgressTip = tvProgressTip;
    }
}
