/*
 * Subclass of SpeakingListActivity that assigns its view fields from the activity_speaklist layout
 * and adds NetworkBench hooks around lifecycle callbacks. During onCreate it makes its own
 * notifier current, registers itself, runs the parent's onCreate and restores the previous
 * notifier. Only then does it set the content view. Each setContentView overload fires the
 * notifier, which calls onViewChanged to fill the seven view fields and then run initWindow.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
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

public final class SpeakingListActivity_
    extends SpeakingListActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Swaps in this activity's notifier so the registration in injectViews attaches to it; the
        // old one is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the parent's onCreate, so tabStrip, titleText and the other view fields are
        // null until this call returns.
        setContentView(R.layout.activity_speaklist);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a missing id yields null, and a widget of another class fails at the
        // caller's cast.
        return ((T) findViewById(id));
    }

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after inflation so onViewChanged reads views from the new layout.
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
        tabStrip = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.speaklist_tabs));
        viewPager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.speaklist_viewPager));
        backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        rightLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_right));
        emptyLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_erro_conn));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error));
        // Runs after all fields are set, so it sees this layout's views.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code, then returns the superclass's result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start wrap super with tracing hooks; stop only reports to the state
        // monitor before super.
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
