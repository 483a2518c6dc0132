/*
 * Declares the binding for the personality plan page: it holds the view model, click handler and
 * adapter as bindable variables and exposes three views reached by id, leaving variable binding to
 * a subclass.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.adapter.PersonalityPlanAdapter;
import com.evdanix.english.words.business.plan.PersonalityPlanFragment;
import com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WordsFragmentPersonalityPlanBinding extends ViewDataBinding {

    @Bindable
    protected PersonalityPlanViewModel mViewModel;

    @Bindable
    protected PersonalityPlanFragment.ClickHandler mListener;

    @Bindable
    protected PersonalityPlanAdapter mAdapter;

    /**
     * These three views are assigned once in the constructor from the views the subclass maps.
     */
    public final FragmentContainerView fragmentOptions;

    public final CetLoadingLayout loadingCreatePlan;

    public final SimpleDraweeView sdvBgPersonal;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
     * watches.
     */
    protected WordsFragmentPersonalityPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FragmentContainerView fragmentOptions, CetLoadingLayout loadingCreatePlan,
        SimpleDraweeView sdvBgPersonal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentOptions = fragmentOptions;
        this.loadingCreatePlan = loadingCreatePlan;
        this.sdvBgPersonal = sdvBgPersonal;
    }
}
