/*
 * Holds the two submit buttons and the progress bar of a review-alert dialog layout, typed as the
 * custom AutoSubmitBtn and AutoProgressBar views; the subclass passes them through the protected
 * constructor.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsDialogReivewAlertBinding extends ViewDataBinding {
    /**
     * The subclass casts this from mapped slot 1, the progress bar from slot 2 and the second
     * button from slot 3.
     */
    public final com.evdanix.cet.loadding.AutoSubmitBtn goToReviewBtn;
    public final com.evdanix.cet.loadding.AutoProgressBar goToReviewPb;
    public final com.evdanix.cet.loadding.AutoSubmitBtn doNotReviewBtn;

    protected WordsDialogReivewAlertBinding(Object _bindingComponent, View _root, int _localFieldCount, com.evdanix.cet.loadding.AutoSubmitBtn goToReviewBtn, com.evdanix.cet.loadding.AutoProgressBar goToReviewPb, com.evdanix.cet.loadding.AutoSubmitBtn doNotReviewBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goToReviewBtn = goToReviewBtn;
        this.goToReviewPb = goToReviewPb;
        this.doNotReviewBtn = doNotReviewBtn;
    }
}
