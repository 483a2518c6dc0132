/*
 * Subclass of SpecialActivity that binds its view fields and wraps lifecycle callbacks with
 * performance tracing. In onCreate it briefly installs its own OnViewChangedNotifier, so that
 * registering itself as listener attaches to that notifier, and then restores the previous one.
 * Each setContentView overload fires the notifier. The notifier calls onViewChanged, which looks
 * up every view field through internalFindViewById and then runs initWindow. The view fields
 * therefore stay null until setContentView runs, and that happens only after super.onCreate
 * returns. The key and lifecycle overrides report to the NBS agent before the superclass call, or
 * before and after it.
 */
package com.evdanix.cet.activity.zhuanxiang;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.RoundVedioview;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RoundLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialActivity_
    extends SpecialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: onCreate makes it the current static notifier while this activity
     * registers as its listener, and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> initializerCache = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The previous notifier is kept so it can be put back once registration and super.onCreate
        // are done; without the swap, registration would attach to whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        // super.onCreate runs before setContentView, so any code in it that reads the bound view
        // fields sees null.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here fires onViewChangedNotifier_, which binds the fields and calls
        // initWindow.
        setContentView(R.layout.activity_specialdetail);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it returns null when the layout has no view with that id.
        return findViewById(id);
    }

    /**
     * Only registers this activity with the current notifier and does not read savedInstanceState.
     * It must run while onCreate has onViewChangedNotifier_ installed.
     */
    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedListener injectionTarget = this;
        OnViewChangedNotifier.registerOnViewChangedListener(injectionTarget);
    }

    /**
     * Each overload notifies after inflating, so calling any of them again rebinds every field and
     * runs initWindow once more.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view's type in the layout or a ClassCastException is thrown; an
        // id missing from the current layout leaves its field null.
        videoView = ((RoundVedioview) hasViews.internalFindViewById(R.id.daoxueshipin));
        writingEntry = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_hw_essay_enter));
        eccTipView = ((TextView) hasViews.internalFindViewById(R.id.tv_count_tip));
        jiaoXueRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_jiaoxueshipin));
        tiKuRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_tiku));
        loadingView = ((View) hasViews.internalFindViewById(R.id.line_divider));
        backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        daoxueTab = ((TextView) hasViews.internalFindViewById(R.id.tv_daoxuename));
        videoNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_daoxuedescribe));
        jiaoXueCover = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_jiaoxue_one));
        jiaoXueNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_jiaoxue_one));
        placeholderImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_daoxue_up));
        videoContainer = ((RoundLayout) hasViews.internalFindViewById(R.id.rl_daoxue));
        jiaoXueListContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_jiaoxuesix));
        jiaoXueSingleContainer = ((RoundLayout) hasViews.internalFindViewById(R.id.rl_jiaoxue));
        daoxueTitleLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_dividermiddle));
        jiaoXueTab = ((TextView) hasViews.internalFindViewById(R.id.tv_jiaoxue));
        tikuContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_jiaoxueall));
        tikuLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_divider_middle2));
        tikuBackupTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_tiku));
        subtitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_tiku_backup));
        daoxueContainer = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_daoxue));
        listeningEntry = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.listening_entrance_layout));
        listeningDivider = ((View) hasViews.internalFindViewById(R.id.ll_divider_middle3));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.sv_out));
        // Runs last, after all fields are assigned.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press before normal handling; the return value is whatever the
        // superclass decides.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers bracket the superclass call so the time spent in it is measured;
        // onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start is reported before super.onStart and its end is marked after it; onStop only
        // reports the stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
