/*
 * Holds the nine views of the restudy-review dialog as public final fields, assigned once in the
 * protected constructor. A subclass finds the views and passes them in in constructor order. There
 * are no bindable variables, so callers work with the views directly.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WordsRestudyReviewDialogBinding extends ViewDataBinding {
    @NonNull
    public final com.evdanix.cet.loadding.AutoSubmitBtn submitBtn;
    @NonNull
    public final com.evdanix.cet.loadding.AutoProgressBar progressBar;
    @NonNull
    public final View guideView;
    @NonNull
    public final TextView text1;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView text2;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView titleImage;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView guideImage;
    @NonNull
    public final TextView noLongerAlertText;

    /**
     * Views are matched to fields purely by argument position, so a subclass must pass them in
     * this order; localFieldCount goes to ViewDataBinding as the number of observed-field slots.
     */
    protected WordsRestudyReviewDialogBinding(Object bindingComponent, View root, int localFieldCount
            , com.evdanix.cet.loadding.AutoSubmitBtn submitBtn
            , com.evdanix.cet.loadding.AutoProgressBar progressBar
            , View guideView
            , TextView text1
            , ImageView iconImage
            , TextView text2
            , com.facebook.drawee.view.SimpleDraweeView titleImage
            , com.facebook.drawee.view.SimpleDraweeView guideImage
            , TextView noLongerAlertText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.submitBtn = submitBtn;
        this.progressBar = progressBar;
        this.guideView = guideView;
        this.text1 = text1;
        this.iconImage = iconImage;
        this.text2 = text2;
        this.titleImage = titleImage;
        this.guideImage = guideImage;
        this.noLongerAlertText = noLongerAlertText;
    }
}
