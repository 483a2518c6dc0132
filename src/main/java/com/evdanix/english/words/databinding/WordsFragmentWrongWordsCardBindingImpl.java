/*
 * Maps the wrong-words card layout, a RelativeLayout root in slot 0 plus three views with ids in
 * slots 1 to 3, onto the base binding's fields. It declares no variables and observes nothing.
 * setVariable reports success for any id without storing a value, and executeBindings only clears
 * the dirty flag.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

public class WordsFragmentWrongWordsCardBindingImpl extends WordsFragmentWrongWordsCardBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; each view with an id is reached directly by its index.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evdanix.english.words.R.id.wrong_words_card_title, 1);
        sViewsWithIds.put(com.evdanix.english.words.R.id.words_detail_layout, 2);
        sViewsWithIds.put(com.evdanix.english.words.R.id.exam_btn, 3);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public WordsFragmentWrongWordsCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, the title at 1, the detail layout at 2 and the exam button at
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WordsFragmentWrongWordsCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order (button, detail, title) is the reverse of the slot order, so each
        // cast picks its slot by index, not by position.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.evdanix.arch.widget.ArchActionBar) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single full-rebind bit; with no expressions, it only keeps hasPendingBindings
                // true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Every id is reported as set, and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing here schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock, and no view is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
