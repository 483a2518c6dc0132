package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Row of the bottom option list (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsItemSimplePreferenceOptionBinding extends ViewDataBinding {
    @Bindable
    protected com.evdanix.english.words.custom_view.SelectorOption item;

    protected WordsItemSimplePreferenceOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.evdanix.english.words.custom_view.SelectorOption getItem() {
        return item;
    }
}
