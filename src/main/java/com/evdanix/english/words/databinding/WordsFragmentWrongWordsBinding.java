/*
 * Declares the view fields of the wrong-words list page: action bar, list, refresh layout and
 * loading layout, with no bindable variables. A concrete subclass maps the inflated layout and
 * passes these views to the constructor.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WordsFragmentWrongWordsBinding extends ViewDataBinding {

    public final com.evdanix.arch.widget.ArchActionBar actionBar;

    public final androidx.recyclerview.widget.RecyclerView listRcv;

    public final com.evdanix.cet.loadding.AutoSmartRefreshLayout listSrl;

    public final com.evdanix.cet.loadding.CetLoadingLayout loadingLayout;

    /**
     * Each view is set once here; _localFieldCount goes to ViewDataBinding as the number of
     * observable slots.
     */
    protected WordsFragmentWrongWordsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.evdanix.arch.widget.ArchActionBar actionBar, androidx.recyclerview.widget.RecyclerView listRcv, com.evdanix.cet.loadding.AutoSmartRefreshLayout listSrl, com.evdanix.cet.loadding.CetLoadingLayout loadingLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.listRcv = listRcv;
        this.listSrl = listSrl;
        this.loadingLayout = loadingLayout;
    }
}
