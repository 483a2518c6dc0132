/*
 * Subclass of OffLineActivity that fills its view fields. onCreate registers it as a listener on
 * its own notifier, runs the parent onCreate, then sets R.layout.activity_offline. Each
 * setContentView overload calls notifyViewChanged, which leads to onViewChanged; that looks up the
 * four views and calls initWindow. The remaining overrides wrap lifecycle and key events with NBS
 * instrumentation.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OffLineActivity_
        extends OffLineActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier that this activity registers with; each setContentView overload fires it so
     * onViewChanged runs after a layout is set.
     */
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap();

    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Making viewFinder the current notifier lets registerOnViewChangedListener in
        // injectBindings attach this activity to it; the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousDelegate = OnViewChangedNotifier.replaceNotifier(this.viewFinder);
        this.injectBindings(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousDelegate);
        // Set after super.onCreate, so the view fields are still null during the parent's onCreate
        // and are filled only when this call triggers onViewChanged.
        this.setContentView(R.layout.activity_offline);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Lets onViewChanged look views up through the HasViews interface.
     */
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void injectBindings(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewFinder.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.viewFinder.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewFinder.notifyViewChanged(this);
    }

    /**
     * Looks up all four fields from the current layout and then calls initWindow. Each cast needs
     * the layout's view to be of that type; img_action_back, for example, must be a
     * RelativeLayout.
     */
    public void onViewChanged(HasViews _activityHasViews) {
        this.banjiText = (TextView) _activityHasViews.internalFindViewById(R.id.tv_offline_banji);
        this.videoText = (TextView) _activityHasViews.internalFindViewById(R.id.tv_offlienvedio);
        this.titleText = (TextView) _activityHasViews.internalFindViewById(R.id.textview_action_title);
        this.backLayout = (RelativeLayout) _activityHasViews.internalFindViewById(R.id.img_action_back);
        this.initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are logged to NBS before the superclass handles them.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart is timed between the NBS begin and end calls around the superclass call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported to the NBS state monitor before the superclass call.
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
