/*
 * Declares the abstract binding for the wrong-question remind dialog. It holds a bindable
 * SPViewModel, whose preference sets the state of the checkbox, and a bindable
 * WrongQuestionRemindDialog.DismissAction. It also exposes the remind AppCompatCheckBox, which the
 * constructor stores once.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.business.global.SPViewModel;
import com.evdanix.english.words.custom_view.WrongQuestionRemindDialog;

public abstract class WordsDialogWrongQuestionRemindBinding extends ViewDataBinding {

    @Bindable
    protected SPViewModel mViewModel;
    @Bindable
    protected WrongQuestionRemindDialog.DismissAction mWrongQuestionDialog;

    @NonNull
    public final AppCompatCheckBox remindCheckBox;

    /**
     * 构造函数
     *
     * @param _bindingComponent    {@link DataBindingComponent}
     * @param _root                根布局
     * @param _localFieldCount     变量个数
     * @param remindCheckBox       {@link AppCompatCheckBox}
     */
    protected WordsDialogWrongQuestionRemindBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox remindCheckBox) {
        super(_bindingComponent, _root, _localFieldCount);
        // WordsDialogWrongQuestionRemindBindingImpl passes bindings[2] here, with a local field
        // count of 1 for the observed preference.
        this.remindCheckBox = remindCheckBox;
    }
}
