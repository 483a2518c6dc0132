/*
 * Connects the wrong-words list layout to its base binding with no data expressions. The
 * constructor maps the root LinearLayout into slot 0 and four views with ids into slots 1 to 4,
 * then gives those four to the base fields. No variables are stored and no fields are observed, so
 * executeBindings only clears the dirty flag and never updates a view.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

public class WordsFragmentWrongWordsBindingImpl extends WordsFragmentWrongWordsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; the four views with ids are reached directly by index.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evdanix.english.words.R.id.action_bar, 1);
        sViewsWithIds.put(com.evdanix.english.words.R.id.loading_layout, 2);
        sViewsWithIds.put(com.evdanix.english.words.R.id.list_srl, 3);
        sViewsWithIds.put(com.evdanix.english.words.R.id.list_rcv, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public WordsFragmentWrongWordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is the root, and 1 to 4 follow the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WordsFragmentWrongWordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (com.evdanix.arch.widget.ArchActionBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.evdanix.cet.loadding.AutoSmartRefreshLayout) bindings[3]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single full-rebind bit; with no expressions, its only effect is that
                // hasPendingBindings returns true until the next pass.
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
        // Nothing is observed, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only takes and clears the flags; no view is touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
