/*
 * Holds the title text view and the bindable viewModel of a study-priority dialog layout;
 * viewModel is typed as Object, so any value may be stored, and getViewModel returns it unchanged.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsDialogStudyPriorityModeBinding extends ViewDataBinding {
    @Bindable
    protected java.lang.Object viewModel;
    public final android.widget.TextView priorityTitleTv;

    protected WordsDialogStudyPriorityModeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView priorityTitleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priorityTitleTv = priorityTitleTv;
    }

    public java.lang.Object getViewModel() {
        return viewModel;
    }
}
