/*
 * Concrete binding for a layout with no variables and no expressions. The constructor maps one
 * view, the root FrameLayout at slot 0, clears its tag and calls invalidateAll. executeBindings
 * only clears the dirty flags, so a rebind changes nothing on screen, and hasPendingBindings
 * becomes false after the first pass.
 */
package com.evdanix.cet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CetLoadingFrameBindingImpl extends CetLoadingFrameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id table, the root view found at slot 0 is the only binding.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public CetLoadingFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CetLoadingFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
        );
        // Clearing the tag follows mapping, the same step the goods-list binding performs on its
        // bound views.
        this.frameLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is applied here; resetting the flags is the whole effect of a rebind.
            mDirtyFlags = 0;
        }
    }

}
