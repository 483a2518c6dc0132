/*
 * Abstract binding base for a card-detail layout. It holds one final field for each id view, typed
 * by that view's class, and a protected constructor that a concrete binding calls with the views
 * it found. The fields form the beforeExam*, helpMemoryImage*, wordsGroup* and wordsTransform*
 * groups, plus wordsSubmitErrorTv and rootLayout. It declares no variable fields of its own, so
 * rebinding is left to the subclass and ViewDataBinding.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of WordsCardDetailInclud2BindingImpl (data-binding generator output): the layout's variables and id views.
 */
public abstract class WordsCardDetailInclud2Binding extends ViewDataBinding {
    public final android.widget.TextView beforeExamLabelTv;
    public final android.widget.TextView beforeExamLabelTvBg;
    public final android.widget.TextView beforeExamNumTv;
    public final androidx.constraintlayout.widget.ConstraintLayout beforeExamRecordLabelLayout;
    /**
     * The pager and its WordsDetailIndicator are separate fields; the code that uses the binding
     * has to link them.
     */
    public final androidx.viewpager2.widget.ViewPager2 beforeExamRecordVp;
    public final com.evdanix.english.words.custom_view.WordsDetailIndicator beforeExamRecordVpIndicator;
    public final android.widget.FrameLayout beforeExamRecordVpLayout;
    public final android.widget.RelativeLayout helpMemoryImageLayout;
    /**
     * A Fresco SimpleDraweeView, so its image is loaded through Fresco's drawee API rather than
     * set as a bitmap.
     */
    public final com.facebook.drawee.view.SimpleDraweeView helpMemoryImageSdv;
    public final android.widget.TextView helpMemoryImageTv;
    public final android.widget.TextView helpMemoryImageTvBg;
    public final android.widget.LinearLayout rootLayout;
    public final androidx.recyclerview.widget.RecyclerView wordsCategoryBeforeExamNumRv;
    public final android.widget.TextView wordsGroupExpandableBtn;
    public final android.widget.TextView wordsGroupLabelTv;
    public final android.widget.RelativeLayout wordsGroupLayout;
    public final android.widget.TextView wordsGroupListTv;
    public final android.widget.TextView wordsGroupTvBg;
    public final android.widget.TextView wordsSubmitErrorTv;
    public final android.widget.TextView wordsTransformExpandableBtn;
    public final android.widget.TextView wordsTransformLabelTv;
    public final androidx.constraintlayout.widget.ConstraintLayout wordsTransformLayout;
    public final android.widget.TextView wordsTransformListTv;
    public final android.widget.TextView wordsTransformTvBg;

    /**
     * The parameters follow the same order as the fields. _localFieldCount is the number of
     * observable local fields that ViewDataBinding tracks for this layout.
     */
    protected WordsCardDetailInclud2Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView beforeExamLabelTv, android.widget.TextView beforeExamLabelTvBg, android.widget.TextView beforeExamNumTv, androidx.constraintlayout.widget.ConstraintLayout beforeExamRecordLabelLayout, androidx.viewpager2.widget.ViewPager2 beforeExamRecordVp, com.evdanix.english.words.custom_view.WordsDetailIndicator beforeExamRecordVpIndicator, android.widget.FrameLayout beforeExamRecordVpLayout, android.widget.RelativeLayout helpMemoryImageLayout, com.facebook.drawee.view.SimpleDraweeView helpMemoryImageSdv, android.widget.TextView helpMemoryImageTv, android.widget.TextView helpMemoryImageTvBg, android.widget.LinearLayout rootLayout, androidx.recyclerview.widget.RecyclerView wordsCategoryBeforeExamNumRv, android.widget.TextView wordsGroupExpandableBtn, android.widget.TextView wordsGroupLabelTv, android.widget.RelativeLayout wordsGroupLayout, android.widget.TextView wordsGroupListTv, android.widget.TextView wordsGroupTvBg, android.widget.TextView wordsSubmitErrorTv, android.widget.TextView wordsTransformExpandableBtn, android.widget.TextView wordsTransformLabelTv, androidx.constraintlayout.widget.ConstraintLayout wordsTransformLayout, android.widget.TextView wordsTransformListTv, android.widget.TextView wordsTransformTvBg) {
        // Java requires the super call first. It records the binding component and root before any
        // view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is copied into its field without a null check, so a view the subclass
        // could not find leaves its field null.
        this.beforeExamLabelTv = beforeExamLabelTv;
        this.beforeExamLabelTvBg = beforeExamLabelTvBg;
        this.beforeExamNumTv = beforeExamNumTv;
        this.beforeExamRecordLabelLayout = beforeExamRecordLabelLayout;
        this.beforeExamRecordVp = beforeExamRecordVp;
        this.beforeExamRecordVpIndicator = beforeExamRecordVpIndicator;
        this.beforeExamRecordVpLayout = beforeExamRecordVpLayout;
        this.helpMemoryImageLayout = helpMemoryImageLayout;
        this.helpMemoryImageSdv = helpMemoryImageSdv;
        this.helpMemoryImageTv = helpMemoryImageTv;
        this.helpMemoryImageTvBg = helpMemoryImageTvBg;
        this.rootLayout = rootLayout;
        this.wordsCategoryBeforeExamNumRv = wordsCategoryBeforeExamNumRv;
        this.wordsGroupExpandableBtn = wordsGroupExpandableBtn;
        this.wordsGroupLabelTv = wordsGroupLabelTv;
        this.wordsGroupLayout = wordsGroupLayout;
        this.wordsGroupListTv = wordsGroupListTv;
        this.wordsGroupTvBg = wordsGroupTvBg;
        this.wordsSubmitErrorTv = wordsSubmitErrorTv;
        this.wordsTransformExpandableBtn = wordsTransformExpandableBtn;
        this.wordsTransformLabelTv = wordsTransformLabelTv;
        this.wordsTransformLayout = wordsTransformLayout;
        this.wordsTransformListTv = wordsTransformListTv;
        this.wordsTransformTvBg = wordsTransformTvBg;
    }
}
