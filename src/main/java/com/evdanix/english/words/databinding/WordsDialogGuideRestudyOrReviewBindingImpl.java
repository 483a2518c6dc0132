/*
 * Binds a dialog layout with a loading view and two buttons. The public constructor maps the root
 * plus three id views into a four-slot array, and the private constructor casts slots 1 to 3 in
 * the order of the base constructor's parameters. invalidateAll then queues a first bind, which
 * finds no data-driven views and only clears the flags.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_dialog_guide_restudy_or_review (data-binding generator output, plain form).
 */
public class WordsDialogGuideRestudyOrReviewBindingImpl extends WordsDialogGuideRestudyOrReviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts below: 1 is load_layout, 2 restudy_btn, 3 review_btn.
        sViewsWithIds.put(R.id.load_layout, 1);
        sViewsWithIds.put(R.id.restudy_btn, 2);
        sViewsWithIds.put(R.id.review_btn, 3);
    }
    private final android.widget.LinearLayout mBound0;
    private long mDirtyFlags = -1L;

    public WordsDialogGuideRestudyOrReviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WordsDialogGuideRestudyOrReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        this.mBound0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the first pass runs once the object is
        // built.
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
            // True from construction until executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variables.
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
        if (dirtyFlags == 0) {
            return;
        }
    }
}
