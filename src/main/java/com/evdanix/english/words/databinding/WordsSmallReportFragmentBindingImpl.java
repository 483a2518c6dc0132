/*
 * Binds the small report fragment layout so that its loading layout follows the view model's
 * request state. setViewModel and setPageLifecycleOwner store their inputs, each sets its own
 * dirty bit, and each asks for a rebind. executeBindings then passes the current owner and the
 * view model's service to bindRequestState. Nothing is observed through field slots, so changes
 * after that reach the loading layout only through the adapter or through another setter call.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.arch.net.LiveDataRequestState;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.report.small.WordsSmallReportFragmentViewModel;

public class WordsSmallReportFragmentBindingImpl extends com.evdanix.english.words.databinding.WordsSmallReportFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for views found by id; slot 0 is the root, and slot 1 (the loading layout) is
     * found by binding tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(R.id.today_study_pb, 3);
        sViewsWithIds.put(R.id.today_study_tv, 4);
        sViewsWithIds.put(R.id.switch_words_means_layout, 5);
        sViewsWithIds.put(R.id.show_means_switch, 6);
        sViewsWithIds.put(R.id.list_rcv, 7);
        sViewsWithIds.put(R.id.op_tv, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public WordsSmallReportFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, the tagged loading layout and the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private WordsSmallReportFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each base field is picked from its array slot, for example actionBar from 2 and
        // loadingLayout from 1.
        super(bindingComponent, root, 0
                , (com.evdanix.arch.widget.ArchActionBar) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (androidx.appcompat.widget.SwitchCompat) bindings[6]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        // Only the views that carried binding tags (the loading layout and the root) need them
        // cleared.
        this.loadingLayout.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit; 0x1 and 0x2 are left to the two setters.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.report.small.WordsSmallReportFragmentViewModel) variable);
        } else if (BR.lifecycleOwner == variableId) {
            setPageLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 makes the next pass fetch the service from the new model.
     */
    public void setViewModel(@Nullable com.evdanix.english.words.business.report.small.WordsSmallReportFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Stores the owner only in this class's bindable field, not through
     * ViewDataBinding.setLifecycleOwner; bit 0x2 triggers a pass that hands it to the adapter.
     */
    public void setPageLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner LifecycleOwner) {
        this.lifecycleOwner = LifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered, so field changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets updates that arrive mid-pass
            // schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveDataRequestState viewModelService = null;
        WordsSmallReportFragmentViewModel viewModel = this.viewModel;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;

        // 0x7 covers every bit, so any setter or invalidateAll rebinds; for example, setting only
        // the owner (0x2) still refetches the service.
        if ((dirtyFlags & 0x7L) != 0) {
            viewModelService = viewModel != null ? viewModel.getService() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both arguments are passed even when null, and the adapter decides what to do with a
            // missing owner or service.
            ViewBindingAdapter2.bindRequestState(loadingLayout, lifecycleOwner, viewModelService);
        }
    }
}
