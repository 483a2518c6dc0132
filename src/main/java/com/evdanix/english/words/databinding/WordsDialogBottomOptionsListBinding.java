/*
 * Abstract binding for a layout whose one variable is a RecyclerView adapter. The field is
 * @Bindable, so notifyPropertyChanged(BR.adapter) reaches observers, and getAdapter returns
 * whatever the subclass stored.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsDialogBottomOptionsListBinding extends ViewDataBinding {
    @Bindable
    protected androidx.recyclerview.widget.RecyclerView.Adapter adapter;

    protected WordsDialogBottomOptionsListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public androidx.recyclerview.widget.RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
