/*
 * Binds the personality plan page from two view-model LiveData: progress sets the content layout's
 * visibility and the background animation, and enabled sets the action bar's navigation icon and
 * the title's visibility. The adapter is bound to the recycler view. Clicks on the title and
 * content layout reach onItemClick through PositionClickListener, which forwards them to the click
 * handler. Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind, and
 * executeBindings takes those bits to update only the affected views.
 */
package com.evdanix.english.words.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.binding.viewadapter.GifBindingAdapter;
import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.arch.binding.viewadapter.recyclerview.bindings.RecyclerViewBindingAdapters;
import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.adapter.PersonalityPlanAdapter;
import com.evdanix.english.words.business.plan.PersonalityPlanFragment;
import com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel;
import com.evdanix.english.words.listener.PositionClickListener;

public class WordsFragmentPersonalityPlanBindingImpl extends WordsFragmentPersonalityPlanBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_create_plan, 6);
        // These two views are found by id at slots 6 and 7; slots 0 to 5 hold the views the layout
        // binds.
        sViewsWithIds.put(R.id.fragment_options, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final ArchActionBar actionBar;
    private final TextView titleView;
    private final RecyclerView recyclerView;
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * mCallback1 goes on titleView and mCallback2 on contentLayout; each number is passed to
     * onItemClick on click.
     */
    private final View.OnClickListener mCallback1;

    // state
    private long mDirtyFlags = -1L;
    public WordsFragmentPersonalityPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WordsFragmentPersonalityPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 for the progress LiveData, 1 for the enabled LiveData.
        super(bindingComponent, root, 2
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionBar = (ArchActionBar) bindings[1];
        this.actionBar.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.sdvBgPersonal.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit map: 0x1 progress changed, 0x2 enabled changed, 0x4 view model set, 0x8 click handler
     * set, 0x10 adapter set, 0x20 full rebind. Every mask executeBindings tests includes 0x20.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Unknown ids return false; the click handler is matched by BR.clickHandler and stored through
     * setListener.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel) variable);
        }
        else if (BR.clickHandler == variableId) {
            setListener((com.evdanix.english.words.business.plan.PersonalityPlanFragment.ClickHandler) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.evdanix.english.words.adapter.PersonalityPlanAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in no mask of executeBindings, so no view rebinds; onItemClick reads mListener on
     * each click instead.
     */
    public void setListener(com.evdanix.english.words.business.plan.PersonalityPlanFragment.ClickHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    public void setAdapter(com.evdanix.english.words.adapter.PersonalityPlanAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    /**
     * Field 0 maps to the progress LiveData and field 1 to the enabled LiveData, matching the
     * registration slots used in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIntLiveDataChange((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onBooleanLiveDataChange((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-value changes (BR._all) mark bit 0x1 and ask for a rebind.
     */
    private boolean onIntLiveDataChange(androidx.lifecycle.LiveData<java.lang.Integer> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the enabled LiveData, marking bit 0x2.
     */
    private boolean onBooleanLiveDataChange(androidx.lifecycle.LiveData<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a change arriving during binding sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonalityPlanViewModel viewModel = this.mViewModel;
        PersonalityPlanFragment.ClickHandler listener = this.mListener;
        PersonalityPlanAdapter adapter = this.mAdapter;
        boolean enabled = false;
        int progress;
        int progressVisibility;
        Drawable navigationIcon;

        // 0x27 is any of progress, enabled, view model or full rebind; without one of them neither
        // LiveData is read.
        if ((dirtyFlags & 0x27L) != 0) {
            // 0x25 is progress changed, view model set or full rebind.
            if ((dirtyFlags & 0x25L) != 0) {
                LiveData<Integer> viewModelProgressLiveData = null;
                if (viewModel != null) {
                    // read viewModel.progressLiveData
                    viewModelProgressLiveData = viewModel.getProgressLiveData();
                }
                // Registers at slot 0, replacing any earlier LiveData there, so updates reach
                // onIntLiveDataChange.
                updateLiveDataRegistration(0, viewModelProgressLiveData);
                // A missing view model or a null value unboxes to 0. Example: a value of 3 gives
                // hasProgress true and VISIBLE; null gives 0 and GONE.
                progress = ViewDataBinding.safeUnbox(viewModelProgressLiveData != null ? viewModelProgressLiveData.getValue() : null);
                boolean hasProgress = progress != 0;
                if ((dirtyFlags & 0x25L) != 0) {
                    if (hasProgress) {
                        // 0x200 and 0x100 only note the branch in the local copy; nothing later
                        // reads them.
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // the plan overview is only shown once there is progress
                progressVisibility = hasProgress ? View.VISIBLE : View.GONE;
            }
            else {
                // These values only satisfy definite assignment; they are applied only under 0x25,
                // which is false on this path.
                progress = 0;
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0x26L) != 0) {
                LiveData<Boolean> viewModelEnabledLiveData = null;
                if (viewModel != null) {
                    // read viewModel.enabledLiveData
                    viewModelEnabledLiveData = viewModel.getEnabledLiveData();
                }
                // Registers at slot 1 so updates reach onBooleanLiveDataChange.
                updateLiveDataRegistration(1, viewModelEnabledLiveData);
                // A null value or no view model unboxes to false, which selects the close icon
                // below.
                enabled = ViewDataBinding.safeUnbox(viewModelEnabledLiveData != null ? viewModelEnabledLiveData.getValue() : null);
                if ((dirtyFlags & 0x26L) != 0) {
                    if (enabled) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // When not enabled the action bar gets the close drawable; when enabled it gets no
                // navigation icon.
                if (!enabled) {
                    navigationIcon = getDrawableFromResource(actionBar, R.drawable.words_close_icon);
                }
                else {
                    navigationIcon = null;
                }
            }
            else {
                // Not applied, because 0x26 is false on this path.
                navigationIcon = null;
            }
        }
        else {
            navigationIcon = null;
            progress = 0;
            progressVisibility = 0;
        }
        // The icon and the title's visibility both follow enabled, so they share the 0x26 mask.
        if ((dirtyFlags & 0x26L) != 0) {

            this.actionBar.setNavigationIcon(navigationIcon);
            ViewBindingAdapter2.bindVisibility(this.titleView, enabled, (ViewBindingAdapter2.VisibilityChangeListener) null);
        }
        // The click listeners depend on no variable, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            ViewBindingAdapter2.bindOnClickX(this.titleView, mCallback1);
            this.contentLayout.setOnClickListener(mCallback2);
        }
        // 0x30 is adapter set or full rebind.
        if ((dirtyFlags & 0x30L) != 0) {

            RecyclerViewBindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.contentLayout.setVisibility(progressVisibility);
            // progress goes to bindPlayGif with a null Boolean, and this runs again whenever
            // progress or the view model changes.
            GifBindingAdapter.bindPlayGif(this.sdvBgPersonal, progress, (java.lang.Boolean) null);
        }
    }

    /**
     * Callback 1 is the title click and calls openPlanDialog; 2 is the content layout click and
     * calls onCancel. With no listener the click is dropped, and unknown ids are ignored.
     */
    @Override
    public final void onItemClick(int callbackId, View item) {
        switch(callbackId) {
            case 1 : {

                com.evdanix.english.words.business.plan.PersonalityPlanFragment.ClickHandler listener = this.mListener;


                boolean javaLangObjectNull = (listener != null);

                if (javaLangObjectNull) {

                    listener.openPlanDialog();
                }
                break;
            }
            case 2 : {

                com.evdanix.english.words.business.plan.PersonalityPlanFragment.ClickHandler listener = this.mListener;


                boolean javaLangObjectNull = (listener != null);

                if (javaLangObjectNull) {

                    listener.onCancel();
                }
                break;
            }
        }
    }
}
