/*
 * Binds a dialog layout whose only id view is an OK text view. The public constructor collects the
 * root and that view into a two-slot array, and the private one hands the view to the base class.
 * With no variables or observed fields, a bind pass only clears the dirty flag.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_dialog_clear_all_wrong (data-binding generator output, plain form).
 */
public class WordsDialogClearAllWrongBindingImpl extends WordsDialogClearAllWrongBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ok_btn, 1);
    }
    private final android.widget.LinearLayout mBound0;
    private long mDirtyFlags = -1L;

    public WordsDialogClearAllWrongBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 for the root LinearLayout and index 1 for ok_btn, as set in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WordsDialogClearAllWrongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once the view has been mapped.
        this.mBound0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variables exist, so every id is rejected with false.
        return false;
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
            mDirtyFlags = 0;
        }
        // Nothing is set after this check, since no view depends on data.
        if (dirtyFlags == 0) {
            return;
        }
    }
}
