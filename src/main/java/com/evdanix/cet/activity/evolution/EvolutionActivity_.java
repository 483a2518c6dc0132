/*
 * Binds EvolutionActivity's view fields and drives its startup, with tracing hooks around the
 * lifecycle callbacks. During onCreate it installs its own OnViewChangedNotifier, registers itself
 * as a listener, restores the previous notifier and then sets the layout. Each setContentView
 * override notifies the registered listeners, which runs onViewChanged to look up the views, call
 * initWindow and then afterViews. The remaining overrides call the tracing hooks around the
 * matching super call.
 */
package com.evdanix.cet.activity.evolution;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NoScrollViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvolutionActivity_
        extends EvolutionActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered during onCreate; each setContentView variant fires it after
     * the content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The notifier is swapped in only around registerAnnotations and super.onCreate.
        // Registration therefore lands on this activity's notifier, and the previous one is back
        // in place before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        registerAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so afterViews runs inside onCreate after
        // super.onCreate has returned.
        setContentView(R.layout.activity_evolution);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: the caller's expected type decides T, so a mismatched type
        // fails where the result is used.
        return ((T) findViewById(id));
    }

    private void registerAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All six fields must be assigned before afterViews, which reads them directly or through
        // the data callbacks it starts.
        backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        dotContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.roundred_rl_evolution));
        viewPager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.evolution_vp));
        emptyView = ((ImageView) hasViews.internalFindViewById(R.id.iv_evolution));
        liveTitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_zhengname));
        // initWindow runs before afterViews, so any window setup is done before the load begins.
        initWindow();
        afterViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket the super call, so the traced span covers the
        // framework's own work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
