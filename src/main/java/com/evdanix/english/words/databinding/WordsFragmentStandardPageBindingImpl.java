/*
 * Binds the standard page layout so that the inner layout's background follows an int read from
 * the view model. There is no id map, so both views are found through binding tags. setViewModel
 * sets bit 0x1, invalidateAll sets 0x2, and executeBindings applies the background whenever either
 * bit is set.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import com.evdanix.english.words.BR;

public class WordsFragmentStandardPageBindingImpl extends WordsFragmentStandardPageBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Null because no view is looked up by id; the 2 slots passed to mapBindings hold the root
        // frame and the inner layout.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout mboundView0;

    public WordsFragmentStandardPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WordsFragmentStandardPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.study.viewmodel.WordsPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.evdanix.english.words.business.study.viewmodel.WordsPageViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 and 0x2 form mask 0x3 in executeBindings, so every new view model reapplies the
            // background.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Stays 0 when the view model is null.
        int viewModelScreenWidth = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdanix.english.words.business.study.viewmodel.WordsPageViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.screenWidth
                    viewModelScreenWidth = viewModel.getScreenWidth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The value from getScreenWidth is passed as the color to convertColorToDrawable, and
            // the result becomes rootLayout's background; with a null view model the argument is
            // 0.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelScreenWidth));
        }
    }
}
