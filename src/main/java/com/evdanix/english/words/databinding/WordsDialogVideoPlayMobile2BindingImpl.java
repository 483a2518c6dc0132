/*
 * Connects a dialog layout that has a FrameLayout in slot 0 and four views found by id, which are
 * exposed through the superclass fields. The layout has no variables and no observed fields. The
 * dirty flags therefore only record whether a pass is pending, and executeBindings clears them
 * without touching any view.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;

public class WordsDialogVideoPlayMobile2BindingImpl extends WordsDialogVideoPlayMobile2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mapBindings uses this table to put views found by id into fixed slots: 1 alert_text_tv,
        // 2 guide_line, 3 skid_play_btn and 4 go_on_play_btn.
        sViewsWithIds.put(R.id.alert_text_tv, 1);
        sViewsWithIds.put(R.id.guide_line, 2);
        sViewsWithIds.put(R.id.skid_play_btn, 3);
        sViewsWithIds.put(R.id.go_on_play_btn, 4);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    public WordsDialogVideoPlayMobile2BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: slot 0 plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WordsDialogVideoPlayMobile2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in the order alert, go-on, guide line, skid, so the slots
        // are passed as 1, 4, 2, 3.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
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
        // Returns true for any id and stores nothing, because the layout has no variables.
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
            // Clearing the flags is all this pass does; after it, hasPendingBindings reports false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
