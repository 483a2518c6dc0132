/*
 * Declares the bindable inputs of a word card: a WordsIndexViewModel, a click handler and a
 * RecyclerView adapter. It also holds the card's views that callers reach by field, among them the
 * motion layout, the group list and the bottom-sheet spacer views. The concrete subclass takes
 * these views from the inflated layout in its constructor. It also implements the three setters,
 * each of which stores its value, marks it dirty and schedules a rebind.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.widget.SaveStateMotionLayout;
import com.evdanix.english.words.business.index.WordsIndexFragment;
import com.evdanix.english.words.business.index.WordsIndexViewModel;
import com.evdanix.english.words.custom_view.EmptyNoPaddingTextView;

public abstract class WordsLayoutIndexWordCardBinding extends ViewDataBinding {

    // data变量声明
    @Bindable
    protected WordsIndexViewModel viewModel;
    @Bindable
    protected WordsIndexFragment.WordsIndexClickHandler cardListener;
    @Bindable
    protected RecyclerView.Adapter adapter;

    // views
    public final FrameLayout videoLayout;
    public final ImageView playIcon;
    public final LinearLayout groupTitleLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout totalFreqLayout;
    public final SaveStateMotionLayout motionLayout;
    public final RecyclerView groupRecycler;
    public final TextView expandText;
    public final TextView englishWordText;
    public final EmptyNoPaddingTextView groupText;
    public final TextView meaningText;
    public final View bottomPaddingView;
    public final View bottomSheetView;
    public final View bottomSheetMarginView;

    /**
     * Receives every view already cast from the inflated layout, in the order the subclass
     * extracts them; _localFieldCount tells the base class how many observable slots to track.
     */
    protected WordsLayoutIndexWordCardBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout videoLayout, ImageView playIcon, LinearLayout groupTitleLayout, LinearLayout contentLayout, LinearLayout totalFreqLayout, SaveStateMotionLayout motionLayout, RecyclerView groupRecycler, TextView expandText, TextView englishWordText, EmptyNoPaddingTextView groupText, TextView meaningText, View bottomPaddingView, View bottomSheetView, View bottomSheetMarginView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoLayout = videoLayout;
        this.playIcon = playIcon;
        this.groupTitleLayout = groupTitleLayout;
        this.contentLayout = contentLayout;
        this.totalFreqLayout = totalFreqLayout;
        this.motionLayout = motionLayout;
        this.groupRecycler = groupRecycler;
        this.expandText = expandText;
        this.englishWordText = englishWordText;
        this.groupText = groupText;
        this.meaningText = meaningText;
        this.bottomPaddingView = bottomPaddingView;
        this.bottomSheetView = bottomSheetView;
        this.bottomSheetMarginView = bottomSheetMarginView;
    }

    /**
     * Each implementation sets its own dirty bit before requesting a rebind, so the order in which
     * the three are called does not matter.
     */
    public abstract void setViewModel(@Nullable WordsIndexViewModel viewModel);
    public abstract void setCardListener(@Nullable WordsIndexFragment.WordsIndexClickHandler cardListener);
    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

}
