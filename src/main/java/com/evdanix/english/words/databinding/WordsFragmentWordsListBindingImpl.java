/*
 * Builds the word list binding by mapping the root LinearLayout and four id views: a RecyclerView,
 * an AutoSmartRefreshLayout, a CetLoadingLayout and an ArchActionBar. It then passes the four to
 * the parent. Because it declares no variables, setVariable rejects every id and a rebind only
 * clears the pending flag.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.loadding.AutoSmartRefreshLayout;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.R;

/**
 * Binding of the word list layout: the root and its four views by id, no bound expressions.
 */
public class WordsFragmentWordsListBindingImpl extends WordsFragmentWordsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slots differ from the already-studied list: here the RecyclerView is slot 1 and the
        // loading layout is slot 3, matching the cast order below.
        sViewsWithIds.put(R.id.list_rcv, 1);
        sViewsWithIds.put(R.id.list_srl, 2);
        sViewsWithIds.put(R.id.loading_layout, 3);
        sViewsWithIds.put(R.id.words_list_title, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Only bit 0x1 is used, as a full-refresh mark, since there are no variable bits.
     */
    private long mDirtyFlags = -1L;

    public WordsFragmentWordsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in slot 0 and the four id views in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WordsFragmentWordsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 go to the parent in sViewsWithIds order. bindings[0] is the root, which is
        // kept separately below.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (AutoSmartRefreshLayout) bindings[2]
            , (CetLoadingLayout) bindings[3]
            , (ArchActionBar) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single dirty bit and schedules a rebind, so hasPendingBindings stays true
            // until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags without reading them, because no view depends on any value.
            mDirtyFlags = 0;
        }
    }
}
