/*
 * Connects a dialog layout that has a FrameLayout in slot 0 and five views found by id, including
 * the remind checkbox, all exposed through the superclass fields. Nothing is bound: the dirty
 * flags only record whether a pass is pending, and executeBindings clears them.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;

public class WordsDialogVideoPlayMobileBindingImpl extends WordsDialogVideoPlayMobileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.alert_text_tv, 1);
        sViewsWithIds.put(R.id.guide_line, 2);
        sViewsWithIds.put(R.id.skid_play_btn, 3);
        sViewsWithIds.put(R.id.go_on_play_btn, 4);
        // Slot 5 holds the checkbox, next to the four slots for the alert, guide line and two
        // buttons.
        sViewsWithIds.put(R.id.cb_wrong_remind_enable, 5);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    public WordsDialogVideoPlayMobileBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: slot 0 plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WordsDialogVideoPlayMobileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes alert, checkbox, go-on, guide line and skid in that order, so the
        // slots are passed as 1, 5, 4, 2, 3.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (AppCompatCheckBox) bindings[5]
                , (TextView) bindings[4]
                , (View) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id and stores nothing; no variables exist.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Only clears the flags; no view is bound.
            mDirtyFlags = 0;
        }
    }
}
