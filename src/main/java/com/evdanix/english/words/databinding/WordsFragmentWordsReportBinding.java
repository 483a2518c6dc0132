/*
 * Exposes fourteen id views of the study report layout as final fields, set once by the
 * constructor from the subclass. It also holds two bindable variables, an untyped view model and a
 * LifecycleOwner. The getters return whatever values the subclass setters last stored, and the
 * subclass pairs each store with a dirty bit.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsFragmentWordsReportBinding extends ViewDataBinding {
    /**
     * Typed as Object, so reading any member of the view model needs a cast.
     */
    @Bindable
    protected java.lang.Object viewModel;
    /**
     * Kept as a layout variable. Because ViewDataBinding itself has getLifecycleOwner and
     * setLifecycleOwner, the same-named members here and in the subclass take their place.
     */
    @Bindable
    protected androidx.lifecycle.LifecycleOwner lifecycleOwner;
    public final com.evdanix.arch.widget.ArchActionBar reportTitleBar;
    /**
     * Held as a plain View, so any loading-specific method needs a cast.
     */
    public final android.view.View loadingLayout;
    public final android.widget.TextView allStudyDayTv;
    public final androidx.constraintlayout.widget.ConstraintLayout wrongWordsParentLayout;
    public final android.widget.TextView wrongWordsTitleTv;
    /**
     * A second loading view at slot 6, separate from loadingLayout at slot 2.
     */
    public final android.view.View wrongWordsListLoadingLayout;
    public final androidx.recyclerview.widget.RecyclerView wrongWordsRcv;
    public final android.widget.RelativeLayout recommendLayout;
    public final android.widget.TextView recommendTitleTv;
    public final android.widget.TextView recommendTextTv;
    /**
     * An image view from the Fresco library.
     */
    public final com.facebook.drawee.view.SimpleDraweeView recommendSdv;
    public final android.widget.TextView goodsRecommendBuyNumTv;
    public final android.widget.TextView goDoWorkBtn;
    public final android.widget.TextView backToHomeBtn;

    /**
     * Parameter order follows slots 1 to 14 in the subclass. Many parameters share the TextView
     * type, so a reordering would compile yet bind the wrong view.
     */
    protected WordsFragmentWordsReportBinding(Object _bindingComponent, View _root, int _localFieldCount, com.evdanix.arch.widget.ArchActionBar reportTitleBar, android.view.View loadingLayout, android.widget.TextView allStudyDayTv, androidx.constraintlayout.widget.ConstraintLayout wrongWordsParentLayout, android.widget.TextView wrongWordsTitleTv, android.view.View wrongWordsListLoadingLayout, androidx.recyclerview.widget.RecyclerView wrongWordsRcv, android.widget.RelativeLayout recommendLayout, android.widget.TextView recommendTitleTv, android.widget.TextView recommendTextTv, com.facebook.drawee.view.SimpleDraweeView recommendSdv, android.widget.TextView goodsRecommendBuyNumTv, android.widget.TextView goDoWorkBtn, android.widget.TextView backToHomeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reportTitleBar = reportTitleBar;
        this.loadingLayout = loadingLayout;
        this.allStudyDayTv = allStudyDayTv;
        this.wrongWordsParentLayout = wrongWordsParentLayout;
        this.wrongWordsTitleTv = wrongWordsTitleTv;
        this.wrongWordsListLoadingLayout = wrongWordsListLoadingLayout;
        this.wrongWordsRcv = wrongWordsRcv;
        this.recommendLayout = recommendLayout;
        this.recommendTitleTv = recommendTitleTv;
        this.recommendTextTv = recommendTextTv;
        this.recommendSdv = recommendSdv;
        this.goodsRecommendBuyNumTv = goodsRecommendBuyNumTv;
        this.goDoWorkBtn = goDoWorkBtn;
        this.backToHomeBtn = backToHomeBtn;
    }

    public java.lang.Object getViewModel() {
        return viewModel;
    }

    /**
     * Returns only this class's field, which is set through the subclass's setLifecycleOwner.
     */
    public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
