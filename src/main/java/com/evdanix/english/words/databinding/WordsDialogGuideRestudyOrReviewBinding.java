/*
 * Holds the loading view and the two text buttons of a dialog layout offering restudy or review;
 * the subclass casts the mapped views and passes them in through the protected constructor, and no
 * bindable variable is declared.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsDialogGuideRestudyOrReviewBinding extends ViewDataBinding {
    public final android.view.View loadLayout;
    public final android.widget.TextView restudyBtn;
    public final android.widget.TextView reviewBtn;

    protected WordsDialogGuideRestudyOrReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View loadLayout, android.widget.TextView restudyBtn, android.widget.TextView reviewBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadLayout = loadLayout;
        this.restudyBtn = restudyBtn;
        this.reviewBtn = reviewBtn;
    }
}
