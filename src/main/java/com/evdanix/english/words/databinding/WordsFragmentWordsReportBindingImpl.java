/*
 * Builds the study report binding. It maps the root and fourteen id views, passes the fourteen to
 * the parent, and records variable changes as bits in mDirtyFlags. setViewModel sets 0x1,
 * setLifecycleOwner sets 0x2, and invalidateAll replaces all bits with 0x4, and each of them
 * requests a rebind. executeBindings reads and clears the bits but sets nothing on the views, so
 * the variables matter only to code that reads them back through the getters.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_fragment_words_report (data-binding generator output, plain form).
 */
public class WordsFragmentWordsReportBindingImpl extends WordsFragmentWordsReportBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 14 match the cast order in the private constructor. Slot 0 is left for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.report_title_bar, 1);
        sViewsWithIds.put(R.id.loading_layout, 2);
        sViewsWithIds.put(R.id.all_study_day_tv, 3);
        sViewsWithIds.put(R.id.wrong_words_parent_layout, 4);
        sViewsWithIds.put(R.id.wrong_words_title_tv, 5);
        sViewsWithIds.put(R.id.wrong_words_list_loading_layout, 6);
        sViewsWithIds.put(R.id.wrong_words_rcv, 7);
        sViewsWithIds.put(R.id.recommend_layout, 8);
        sViewsWithIds.put(R.id.recommend_title_tv, 9);
        sViewsWithIds.put(R.id.recommend_text_tv, 10);
        sViewsWithIds.put(R.id.recommend_sdv, 11);
        sViewsWithIds.put(R.id.goods_recommend_buy_num_tv, 12);
        sViewsWithIds.put(R.id.go_do_work_btn, 13);
        sViewsWithIds.put(R.id.back_to_home_btn, 14);
    }
    private final android.widget.LinearLayout mBound0;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public WordsFragmentWordsReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the root plus the fourteen id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private WordsFragmentWordsReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evdanix.arch.widget.ArchActionBar) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]);
        // The root is cast to LinearLayout, so a different root type in the layout would fail here
        // with ClassCastException.
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        this.mBound0.setTag(null);
        setRootTag(root);
        // Marks the binding fully dirty, so the first rebind runs even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-refresh bit sits above the variable bits 0x1 and 0x2, so it never overlaps
            // them.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((java.lang.Object) variable);
        } else if (BR.lifecycleOwner == variableId) {
            // The cast throws ClassCastException if the object passed under this id is not a
            // LifecycleOwner.
            setLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        } else {
            // Any id other than viewModel and lifecycleOwner is reported as not handled.
            return false;
        }
        return true;
    }

    public void setViewModel(java.lang.Object viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs bit 0x1 in, so a pending lifecycleOwner bit or full-refresh bit stays set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Has the same signature as ViewDataBinding.setLifecycleOwner, so it overrides it. The body
     * stores the field, sets bit 0x2 and requests a rebind, and does not call super.
     */
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners on BR.lifecycleOwner are notified before the rebind is requested.
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags together under the lock, so a setter that runs afterwards
            // starts a new set of bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Returns early when no bit is set, for example after a second rebind with no setter call
        // in between.
        if (dirtyFlags == 0) {
            return;
        }
        java.lang.Object viewModel = this.viewModel;
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.lifecycleOwner;
    }
}
