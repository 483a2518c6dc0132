/*
 * Locates the study clock layout's views and keeps the loading layout in step with the view
 * model's state holder. Seventeen views are found by id, and the root and the loading layout
 * through binding tags. setViewModel and setBoundLifecycleOwner each set a dirty bit, and
 * executeBindings then passes the owner and the holder from getHelper to bindRequestState. No
 * observable fields are registered, so only a variable change or invalidateAll reruns the binding.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

public class WordsFragmentShowStudyClockBindingImpl extends WordsFragmentShowStudyClockBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 18 are filled by id, and slots 0 and 1 are left for the tagged root and
        // loading layout, which gives the 19 slots passed to mapBindings.
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(R.id.guarantee_save_state_name, 3);
        sViewsWithIds.put(R.id.current_study_progress_title_tv, 4);
        sViewsWithIds.put(R.id.all_study_title_tv, 5);
        sViewsWithIds.put(R.id.all_study_num_tv, 6);
        sViewsWithIds.put(R.id.study_all_need_day_title_tv, 7);
        sViewsWithIds.put(R.id.study_all_need_day_num_tv, 8);
        sViewsWithIds.put(R.id.day_text_tv, 9);
        sViewsWithIds.put(R.id.study_progress_bar, 10);
        sViewsWithIds.put(R.id.today_study_total_tv, 11);
        sViewsWithIds.put(R.id.all_words_num_tv, 12);
        sViewsWithIds.put(R.id.already_study_words_num_tv, 13);
        sViewsWithIds.put(R.id.year_month_tv, 14);
        sViewsWithIds.put(R.id.next_month_btn, 15);
        sViewsWithIds.put(R.id.before_month_btn, 16);
        sViewsWithIds.put(R.id.calendar_view, 17);
        sViewsWithIds.put(R.id.study_record_status_parent_layout, 18);
    }

    /**
     * Bits 0x1, 0x2 and 0x4 mark the view model, the lifecycle owner and full invalidation; the
     * constructor's invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;

    public WordsFragmentShowStudyClockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private WordsFragmentShowStudyClockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so nothing is observed through updateLiveDataRegistration, which matches
        // the empty onFieldChange.
        super(bindingComponent, root, 0
            , (com.evdanix.arch.widget.ArchActionBar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[16]
            , (com.haibin.calendarview.CalendarView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.evdanix.english.words.custom_view.CircleProgressBar) bindings[10]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
                );
        // The loading layout is found through its binding tag rather than by id, so its tag is
        // cleared here.
        this.loadingLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Ids other than the view model and the lifecycle owner return false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel) variable);
        }
        else if (BR.lifecycleOwner == variableId) {
            setBoundLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setBoundLifecycleOwner(androidx.lifecycle.LifecycleOwner LifecycleOwner) {
        this.lifecycleOwner = LifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because there are no local fields; every call returns false and schedules nothing.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.evdanix.arch.utils.StateHolder viewModelStateHolder = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel viewModel = this.viewModel;
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        // Mask 0x7 covers every bit, so any variable change or invalidation recomputes the holder;
        // with no view model it stays null and null is passed on.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.stateHolder
                    viewModelStateHolder = viewModel.getHelper();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Called again with the same loading layout whenever the owner or view model changes,
            // each time with the current values, either of which may be null.
            com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2.bindRequestState(this.loadingLayout, lifecycleOwner, viewModelStateHolder);
        }
    }
// db flag 0x1 = viewModel
// db flag 0x2 = lifecycleOwner
// db flag 0x4 = invalidate all
}
