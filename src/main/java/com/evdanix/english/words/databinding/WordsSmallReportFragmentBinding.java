/*
 * Holds the views of the small report screen together with two bindable inputs, a
 * WordsSmallReportFragmentViewModel and a LifecycleOwner. A subclass fills the final view fields
 * in constructor order and assigns the protected inputs through its setters. Its binding pass
 * reads those inputs to drive the loading layout.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.report.small.WordsSmallReportFragmentViewModel;

public abstract class WordsSmallReportFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ArchActionBar actionBar;
    @NonNull
    public final RecyclerView listRcv;
    /**
     * The only view whose state is driven by the binding, through the view model's request state.
     */
    @NonNull
    public final CetLoadingLayout loadingLayout;
    @NonNull
    public final TextView opText;
    @NonNull
    public final SwitchCompat showMeansSwitch;
    @NonNull
    public final FrameLayout switchWordsMeansLayout;
    @NonNull
    public final ProgressBar todayStudyProgress;
    @NonNull
    public final TextView todayStudyText;
    // 所属页面 view model
    @Bindable
    protected WordsSmallReportFragmentViewModel viewModel;
    @Bindable
    protected LifecycleOwner lifecycleOwner;

    /**
     * Views are matched to fields by argument order alone; localFieldCount sizes ViewDataBinding's
     * observed-field slots.
     */
    protected WordsSmallReportFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , ArchActionBar actionBar
            , RecyclerView listRcv
            , CetLoadingLayout loadingLayout
            , TextView opText
            , SwitchCompat showMeansSwitch
            , FrameLayout switchWordsMeansLayout
            , ProgressBar todayStudyProgress
            , TextView todayStudyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.listRcv = listRcv;
        this.loadingLayout = loadingLayout;
        this.opText = opText;
        this.showMeansSwitch = showMeansSwitch;
        this.switchWordsMeansLayout = switchWordsMeansLayout;
        this.todayStudyProgress = todayStudyProgress;
        this.todayStudyText = todayStudyText;
    }
}
