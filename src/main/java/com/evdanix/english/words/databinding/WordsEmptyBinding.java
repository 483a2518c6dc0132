package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of WordsEmptyBindingImpl (data-binding generator output): the layout's variables and id views.
 */
public abstract class WordsEmptyBinding extends ViewDataBinding {

    protected WordsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
