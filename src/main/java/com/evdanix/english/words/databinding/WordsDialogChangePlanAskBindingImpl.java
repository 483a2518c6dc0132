/*
 * Binds the change-plan dialog layout. The public constructor gathers the layout's views into a
 * four-slot array, and the private one casts them into the base fields. A dirty-flag word tells
 * executeBindings whether anything changed: setActions and invalidateAll set bits and ask for a
 * rebind, and executeBindings takes and clears the bits under the object's lock.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_dialog_change_plan_ask (data-binding generator output, plain form).
 */
public class WordsDialogChangePlanAskBindingImpl extends WordsDialogChangePlanAskBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is the root, so ids
     * start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cll_page_loading, 1);
        sViewsWithIds.put(R.id.submit_change_btn, 2);
        sViewsWithIds.put(R.id.close_btn, 3);
    }
    private final android.widget.LinearLayout mBound0;
    /**
     * Bit 0x1 marks a new actions value and 0x2 a full rebind; the -1 start value is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public WordsDialogChangePlanAskBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WordsDialogChangePlanAskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        this.mBound0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the full-rebind bit replaces any pending actions bit.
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
        if (BR.actions == variableId) {
            setActions((java.lang.Object) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setActions(java.lang.Object actions) {
        this.actions = actions;
        // The field is stored before the flag is set, so the rebind that follows reads the new
        // value.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actions);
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
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        java.lang.Object actions = this.actions;
    }
}
