/*
 * Subclass of BiGeRankListWapActivity that installs the activity_bigerank_list_wap layout, binds
 * ten view fields and wraps lifecycle callbacks with NBS agent tracing. The order in onCreate
 * matters: this object is registered with its own OnViewChangedNotifier while super.onCreate runs,
 * then the prior notifier is restored, and only then is the layout set, which fires onViewChanged.
 * That callback fills the fields the superclass reads and calls initWindow, so superclass code
 * that touches these views works only after the layout is set.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BiGeRankListWapActivity_
    extends BiGeRankListWapActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before anything else, so the whole creation, including the superclass's
        // work, falls inside the trace that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(getClass().getName());
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the prior notifier limits the registration made in injectExtras_ to this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_bigerank_list_wap);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the caller's cast, and the lookup itself is unchecked, so a layout
        // element of a different class fails at the caller's cast.
        return ((T) findViewById(id));
    }

    private void injectExtras_(Bundle savedInstanceState) {
        // Despite its name, this reads no extras and ignores the Bundle; it only registers the
        // activity for view-change callbacks.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the superclass has inflated or attached the content, so the
        // lookups in onViewChanged find the new views.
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
        // All ids here come from com.evdanix.cet.R. A missing id leaves its field null, and
        // initWindow runs regardless.
        backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        selfAvatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_oral_rank_myself_img_sdv));
        rankText = ((TextView) hasViews.internalFindViewById(R.id.cet_oral_rank_myself_rank_tv));
        studyNumText = ((TextView) hasViews.internalFindViewById(R.id.cet_oral_rank_study_num_tv));
        praiseText = ((TextView) hasViews.internalFindViewById(R.id.cet_oral_zan_num_tv));
        webView = ((WebView) hasViews.internalFindViewById(R.id.cet_oral_rank_wb));
        shareButton = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_oral_rank_share_sdv));
        errorLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_erro_conn));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error));
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is recorded before normal handling, and the superclass's return value is passed
        // through unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        // Start and stop are reported to NBSApplicationStateMonitor before the superclass runs;
        // onStop has no end marker, unlike onRestart, onResume and onStart.
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
