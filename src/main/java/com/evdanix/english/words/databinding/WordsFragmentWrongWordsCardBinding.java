/*
 * Declares the view fields of the wrong-words card page: the exam button, the word-detail
 * container and the title bar, with no bindable variables.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WordsFragmentWrongWordsCardBinding extends ViewDataBinding {

    public final android.widget.Button examBtn;

    public final android.widget.FrameLayout wordsDetailLayout;

    public final com.evdanix.arch.widget.ArchActionBar wrongWordsCardTitle;

    /**
     * Each view is set once here from the subclass's mapping; _localFieldCount is passed on to
     * ViewDataBinding.
     */
    protected WordsFragmentWrongWordsCardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button examBtn, android.widget.FrameLayout wordsDetailLayout, com.evdanix.arch.widget.ArchActionBar wrongWordsCardTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.examBtn = examBtn;
        this.wordsDetailLayout = wordsDetailLayout;
        this.wrongWordsCardTitle = wrongWordsCardTitle;
    }
}
