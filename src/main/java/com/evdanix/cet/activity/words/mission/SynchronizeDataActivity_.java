/*
 * Adds view binding, main-thread dispatch and monitoring hooks to SynchronizeDataActivity.
 * onCreate swaps in this activity's notifier, registers the activity as listener, runs the
 * parent's onCreate, restores the notifier and sets the layout. Setting the layout triggers
 * onViewChanged, which only calls initWindow. finishSync and showFailView are re-posted to the
 * main thread, so the sync callbacks may call them from any thread. Lifecycle and key overrides
 * wrap the parent's calls with tracing hooks.
 */
package com.evdanix.cet.activity.words.mission;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class SynchronizeDataActivity_
    extends SynchronizeDataActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> generatedInstances_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Registration in init_ reaches this instance's notifier only while it is swapped in;
        // restoring it afterwards keeps later registrations on the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through the overridden setContentView; the
        // parent's dialog views come from the dialog, not from this layout.
        setContentView(R.layout.activity_synchronizedata);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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
    public void onViewChanged(HasViews provider) {
        // No view fields are bound here, and initWindow runs again on every content change.
        initWindow();
    }

    @Override
    void finishSync() {
        // A delay of 0 still queues the parent's finishSync on the main thread, so the caller
        // returns before the dialog is dismissed or the school request starts.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                SynchronizeDataActivity_.super.finishSync();
            }
        }, 0);
    }

    @Override
    void showFailView() {
        // Queued the same way, so the panel changes and the animation stop happen on the main
        // thread whatever thread the callback runs on.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                SynchronizeDataActivity_.super.showFailView();
            }
        }, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling stays with the parent; the key code is only reported first.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
