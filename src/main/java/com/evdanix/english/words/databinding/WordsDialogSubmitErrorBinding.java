/*
 * Holds the bindable viewModel, typed as SubmitErrorDialog.ButtonHandler, for a dialog layout with
 * no id views; the protected constructor only forwards its arguments to ViewDataBinding, and
 * getViewModel returns the stored handler.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of WordsDialogSubmitErrorBindingImpl (data-binding generator output): the layout's variables and id views.
 */
public abstract class WordsDialogSubmitErrorBinding extends ViewDataBinding {
    @Bindable
    protected com.evdanix.english.words.custom_view.SubmitErrorDialog.ButtonHandler viewModel;

    protected WordsDialogSubmitErrorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.evdanix.english.words.custom_view.SubmitErrorDialog.ButtonHandler getViewModel() {
        return viewModel;
    }
}
