/*
 * Concrete binding for words_dialog_bottom_options_list. It keeps the root LinearLayout and the
 * RecyclerView at binding index 1. setVariable or setAdapter stores the adapter, marks it dirty
 * and requests a rebind. executeBindings later copies and clears the flags, then puts the stored
 * adapter on the list.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_dialog_bottom_options_list (data-binding generator output, plain form).
 */
public class WordsDialogBottomOptionsListBindingImpl extends WordsDialogBottomOptionsListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view has an id here, so mapBindings finds both views by their binding tags.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mBound0;
    private final androidx.recyclerview.widget.RecyclerView mBound1;
    private long mDirtyFlags = -1L;

    public WordsDialogBottomOptionsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WordsDialogBottomOptionsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        this.mBound0.setTag(null);
        this.mBound1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mBound1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and 0x1 marks the adapter variable; either one makes
            // executeBindings set the adapter.
            mDirtyFlags = 0x2L;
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
        // Only BR.adapter is accepted. Any other id returns false, meaning the layout has no such
        // variable.
        if (BR.adapter == variableId) {
            // A value that is not a RecyclerView.Adapter throws ClassCastException here.
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers learn that BR.adapter changed, and requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.adapter);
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
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a variable set during binding marks
            // a new rebind instead of being lost.
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = this.adapter;
        // Runs on every rebind, so the same adapter may be set again; a null adapter is passed
        // through to the list.
        this.mBound1.setAdapter(adapter);
    }
}
