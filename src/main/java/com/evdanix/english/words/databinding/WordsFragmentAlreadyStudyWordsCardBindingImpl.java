/*
 * Binds the already-studied words card layout. The public constructor gathers the root and four id
 * views into a five-slot array, and the private one casts them to a progress bar, a button, a
 * frame layout and an ArchActionBar and hands them to the base class. invalidateAll then queues a
 * first pass that only clears the flags.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_fragment_already_study_words_card (data-binding generator output, plain form).
 */
public class WordsFragmentAlreadyStudyWordsCardBindingImpl extends WordsFragmentAlreadyStudyWordsCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 here must line up with the four casts in the private constructor.
        sViewsWithIds.put(R.id.load_more_words_pb, 1);
        sViewsWithIds.put(R.id.next_btn, 2);
        sViewsWithIds.put(R.id.words_detail_layout, 3);
        sViewsWithIds.put(R.id.words_list_card_title, 4);
    }
    private final android.widget.LinearLayout mBound0;
    private long mDirtyFlags = -1L;

    public WordsFragmentAlreadyStudyWordsCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WordsFragmentAlreadyStudyWordsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another class at slot 1 to 4 makes its cast throw ClassCastException while the
        // binding is being built.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (com.evdanix.arch.widget.ArchActionBar) bindings[4]);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        this.mBound0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit covers the whole layout, since nothing in it is bound to data.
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
        // Returns false for every id, since the layout has no variables.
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
