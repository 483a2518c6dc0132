/*
 * Declares the abstract binding for the switch-book remind dialog. It holds only a bindable
 * SwitchBookRemindDialog.ClickHandler and exposes no views; the constructor just passes its
 * arguments to ViewDataBinding.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.custom_view.SwitchBookRemindDialog;

public abstract class WordsDialogSwitchBookRemindBinding extends ViewDataBinding {

    @Bindable
    protected SwitchBookRemindDialog.ClickHandler mRemindDialog;

    /**
     * 构造函数
     *
     * @param _bindingComponent  {@link DataBindingComponent}
     * @param _root              根布局
     * @param _localFieldCount   变量个数
     */
    protected WordsDialogSwitchBookRemindBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
