/*
 * Binds the word card detail layout: it feeds the view model's request state to the loading layout
 * and passes the view model to the first of two included layouts. Its dirty bits cover only its
 * two variables and invalidateAll, because it observes no LiveData itself. Invalidation, pending
 * checks, the lifecycle owner and each binding pass are forwarded to both included bindings, so
 * the nested layouts refresh together with this one.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.arch.net.LiveDataRequestState;
import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.card.WordsCardFragmentViewModel;

public class WordsFragmentDetailBindingImpl extends WordsFragmentDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 2, the LinearLayout, hosts two included layouts whose bindings land in slots 3 and
        // 4 of the seven-entry array.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2,
            new String[]{"words_card_detail_includ1", "words_card_detail_includ2"},
            new int[]{3, 4},
            new int[]{R.layout.words_card_detail_includ1, R.layout.words_card_detail_includ2});
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 are views that have ids but no binding expressions.
        sViewsWithIds.put(R.id.guarantee_save_state_name, 5);
        sViewsWithIds.put(R.id.margin_top_guideline, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final WordsCardDetailInclud1Binding mboundView3;
    @NonNull
    private final WordsCardDetailInclud2Binding mboundView4;

    public WordsFragmentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WordsFragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding registers no observable values of its own.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (NestedScrollView) bindings[5]
            , (CetLoadingLayout) bindings[0]
            , (View) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.loadingLayout.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (WordsCardDetailInclud1Binding) bindings[3];
        // Marking the included bindings as contained routes their rebind requests through this
        // binding.
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (WordsCardDetailInclud2Binding) bindings[4];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Besides setting bit 0x4, this invalidates both included bindings so that a full
                // pass refreshes them too.
                mDirtyFlags = 0x4L;
        }
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((WordsCardFragmentViewModel) variable);
            }
            else if (BR.lifecycle == variableId) {
                setLifecycle((LifecycleOwner) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable WordsCardFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setLifecycle(@Nullable LifecycleOwner Lifecycle) {
        this.mLifecycleOwner = Lifecycle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lifecycle);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets LiveData bound inside the included layouts observe on the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change callback ever marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WordsCardFragmentViewModel viewModel = mViewModel;
        LifecycleOwner lifecycle = mLifecycleOwner;
        LiveDataRequestState loadingLayoutGetStateHolder = null;

        // Any of the three bits re-reads the state holder. With a null model, the loading layout
        // is bound to a null holder together with the current lifecycle.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.getStateHolder
                loadingLayoutGetStateHolder = viewModel.getStateHolder();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapter2.bindRequestState(this.loadingLayout, lifecycle, loadingLayoutGetStateHolder);
        }
        // The first include gets the view model only when the model changes or on full
        // invalidation, not on a lifecycle change. The second include receives no variable from
        // here.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView3.setViewModel(viewModel);
        }
        // Runs the includes' own pending passes after this one, so they see the view model just
        // set.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): lifecycle
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
