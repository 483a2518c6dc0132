/*
 * Binds the correction-submission dialog layout. The public constructor has mapBindings gather the
 * root and twelve id views into a thirteen-slot array, the private constructor casts slots 1 to 12
 * to the base fields in order, and invalidateAll queues the first bind. No view reads data, so
 * each bind pass only swaps the dirty flags for zero.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_dialog_submit_correction (data-binding generator output, plain form).
 */
public class WordsDialogSubmitCorrectionBindingImpl extends WordsDialogSubmitCorrectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run from 1 to 12 in the same order as the casts below and the base
        // constructor's parameters.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.content_layout2, 2);
        sViewsWithIds.put(R.id.words_en_tv, 3);
        sViewsWithIds.put(R.id.type_1_checkbox, 4);
        sViewsWithIds.put(R.id.type_2_checkbox, 5);
        sViewsWithIds.put(R.id.type_3_checkbox, 6);
        sViewsWithIds.put(R.id.type_4_checkbox, 7);
        sViewsWithIds.put(R.id.type_5_checkbox, 8);
        sViewsWithIds.put(R.id.type_6_checkbox, 9);
        sViewsWithIds.put(R.id.other_error_edit_text, 10);
        sViewsWithIds.put(R.id.submit_btn, 11);
        sViewsWithIds.put(R.id.submit_pb, 12);
    }
    private final android.widget.LinearLayout mBound0;
    private long mDirtyFlags = -1L;

    public WordsDialogSubmitCorrectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen is the twelve id views plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private WordsDialogSubmitCorrectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, so no observable field is tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[12]);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        this.mBound0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x1, so hasPendingBindings reports true until the next
            // bind pass.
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
        // Every variable id is refused, as the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the same lock keeps a request made during the pass from being
        // lost: its bit lands after the reset and stays pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
    }
}
