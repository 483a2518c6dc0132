/*
 * Binds the views of MyOralListActivity through AndroidAnnotations' view-change notifier and
 * reports lifecycle and key events to NBS instrumentation. onCreate registers this object with its
 * own notifier, then sets the activity_myorallist layout. Setting the layout makes the notifier
 * call onViewChanged, which finds the five views and calls initWindow.
 */
package com.evdanix.cet.activity.speak;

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

public final class MyOralListActivity_ extends MyOralListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanMap_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // replaceNotifier returns the notifier that was active, so the listener registered in
        // init_ goes to this instance's notifier, and the old notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate and after the notifier is restored; this
        // call is what triggers onViewChanged.
        setContentView(R.layout.activity_myorallist);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies only after the content is set, so findViewById in
     * onViewChanged can find the new views.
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

    /**
     * All five views are looked up before initWindow runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (com.evdanix.cet.view.XListView) hasViews.internalFindViewById(R.id.lv_myorallist);
        backView = (RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back);
        titleView = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        errorLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_erro_conn);
        errorText = (TextView) hasViews.internalFindViewById(R.id.tv_error);
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent events) {
        // The key code and class name are reported before normal key handling, and the super
        // result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, events);
    }
    @Override
    protected void onStop(){
        // Stop is reported before super.onStop; start is reported before super.onStart, with an
        // end marker after it.
        NBSApplicationStateMonitor.getInstance().activityStopped( this.getClass().getName());
        super.onStop();
    }
    @Override
    protected void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onResume(){
        // Resume and restart are each wrapped with begin and end markers around the super call.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
