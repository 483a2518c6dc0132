/*
 * Subclass of ClassActivity that inflates activity_class, binds its four view fields and wraps
 * lifecycle and key callbacks with performance instrumentation. onCreate installs its own
 * OnViewChangedNotifier, registers itself as listener, runs the parent onCreate, restores the
 * previous notifier, then sets the layout. Each setContentView variant notifies the listener,
 * whose onViewChanged looks up the views by id and then calls initWindow.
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

public final class ClassActivity_ extends ClassActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; swapped in during onCreate so init_'s registration attaches
     * to it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        NBSTraceEngine.startTracing(this.getClass().getName());

        // replaceNotifier returns the notifier that was current, which is put back after
        // super.onCreate so the shared notifier is restored once this registration is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the swap; the setContentView override below triggers
        // onViewChanged, which fills the view fields.
        setContentView(R.layout.activity_class);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a mismatched view under the id fails with
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super lets findViewById see the newly set content, so every
        // setContentView variant rebinds the fields.
        this.viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.myClassView = (TextView) hasViews.internalFindViewById(R.id.tv_myclass);
        this.myOrderView = (TextView) hasViews.internalFindViewById(R.id.tv_myorder);
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        this.backView = (RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back);
        
        // Called only once all four fields are assigned.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent keyEvent) {
        // Records the key, then defers to the parent handler unchanged.
        NBSActionInstrumentation.onKeyDownAction(key, this.getClass().getName());
        return super.onKeyDown(key, keyEvent);
    }

    @Override
    protected void onRestart() {
        // The begin marker before super and the end marker after it bracket the parent's restart
        // work; onResume and onStart follow the same pattern.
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
