/*
 * Declares the id views of the already-studied words list layout and its one bindable variable, so
 * calling code can reach them without view lookups. WordsFragmentAlreadyStudyWordsListBindingImpl
 * finds the views and passes them to the constructor in the same order as the fields.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsFragmentAlreadyStudyWordsListBinding extends ViewDataBinding {
    /**
     * Holds whatever object was last stored as the viewModel variable. It is typed as Object, so
     * none of its members can be reached without a cast.
     */
    @Bindable
    protected java.lang.Object viewModel;
    public final android.view.View loadingLayout;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout listSrl;
    public final androidx.recyclerview.widget.RecyclerView listRcv;
    public final com.evdanix.arch.widget.ArchActionBar wordsListTitle;

    /**
     * Takes views the subclass has already found. Each final field is assigned once here and never
     * changes afterwards.
     */
    protected WordsFragmentAlreadyStudyWordsListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View loadingLayout, androidx.swiperefreshlayout.widget.SwipeRefreshLayout listSrl, androidx.recyclerview.widget.RecyclerView listRcv, com.evdanix.arch.widget.ArchActionBar wordsListTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingLayout = loadingLayout;
        this.listSrl = listSrl;
        this.listRcv = listRcv;
        this.wordsListTitle = wordsListTitle;
    }

    public java.lang.Object getViewModel() {
        return viewModel;
    }
}
