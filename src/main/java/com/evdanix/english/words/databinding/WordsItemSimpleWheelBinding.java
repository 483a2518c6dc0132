package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Row of a wheel picker (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsItemSimpleWheelBinding extends ViewDataBinding {
    @Bindable
    protected com.evdanix.english.words.adapter.SimpleWheelAdapter.WheelItem item;

    protected WordsItemSimpleWheelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.evdanix.english.words.adapter.SimpleWheelAdapter.WheelItem getItem() {
        return item;
    }
}
