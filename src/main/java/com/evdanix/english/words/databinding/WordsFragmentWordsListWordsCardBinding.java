/*
 * Holds the four id views of the word card layout: a title bar, a frame for the word detail, a
 * next button and a progress bar. They are assigned once through the constructor, and the layout
 * declares no bindable variables.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsFragmentWordsListWordsCardBinding extends ViewDataBinding {
    public final com.evdanix.arch.widget.ArchActionBar wordsListCardTitle;
    public final android.widget.FrameLayout wordsDetailLayout;
    public final android.widget.TextView nextBtn;
    public final android.widget.ProgressBar loadMoreWordsPb;

    /**
     * The subclass passes the views in slot order 1 to 4. Any change to the parameter order here
     * needs the same change to its casts.
     */
    protected WordsFragmentWordsListWordsCardBinding(Object _bindingComponent, View _root, int _localFieldCount, com.evdanix.arch.widget.ArchActionBar wordsListCardTitle, android.widget.FrameLayout wordsDetailLayout, android.widget.TextView nextBtn, android.widget.ProgressBar loadMoreWordsPb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wordsListCardTitle = wordsListCardTitle;
        this.wordsDetailLayout = wordsDetailLayout;
        this.nextBtn = nextBtn;
        this.loadMoreWordsPb = loadMoreWordsPb;
    }
}
