/*
 * Binds the restudy dialog layout, which has no variables and no observed fields. The constructor
 * maps the root plus seven views found by id and hands those seven to the base class, and
 * invalidateAll schedules a binding pass. That pass only clears the dirty flag, so the views are
 * just looked up and exposed, never updated.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;

public class WordsRestudyDialogBindingImpl extends com.evdanix.english.words.databinding.WordsRestudyDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array, with slot 0 reserved for the root
     * layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_sdv, 1);
        sViewsWithIds.put(R.id.text1, 2);
        sViewsWithIds.put(R.id.text2, 3);
        sViewsWithIds.put(R.id.guide_view1, 4);
        sViewsWithIds.put(R.id.no_btn, 5);
        sViewsWithIds.put(R.id.yes_btn, 6);
        sViewsWithIds.put(R.id.restudy_pb, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public WordsRestudyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WordsRestudyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base fields are filled by array index in this order: guide_view1, no_btn,
        // restudy_pb, text1, text2, title_sdv and yes_btn, with zero observed fields.
        super(bindingComponent, root, 0
                , (View) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ProgressBar) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's binding tag now that it has been found.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing here depends on variables.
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
        // Returns true for any id, yet nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flag is the whole pass, and it is what lets hasPendingBindings return
            // false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
