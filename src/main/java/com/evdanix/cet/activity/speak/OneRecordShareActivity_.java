/*
 * Binds the views of OneRecordShareActivity through AndroidAnnotations' view-change notifier and
 * reports lifecycle and key events to NBS instrumentation. onCreate registers this object with its
 * own notifier, then sets the activity_onerecordshare layout. Setting the layout makes the
 * notifier call onViewChanged, which finds the eight views and calls initWindow.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class OneRecordShareActivity_ extends OneRecordShareActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanMap_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The previous notifier is kept so it can be restored after super.onCreate; until then,
        // init_ registers this listener with this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; this call triggers onViewChanged, so the view
        // fields stay null until it runs.
        setContentView(R.layout.activity_onerecordshare);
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
     * Each overload sets the content first and then notifies, so the lookups in onViewChanged see
     * the new view tree.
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
     * initWindow runs only after every field below is assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view the share screen reads, including the cover whose layout params are resized
        // and the play icon whose background is swapped, is taken from the activity_onerecordshare
        // layout.
        backView = (RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back);
        titleView = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        durationView = (TextView) hasViews.internalFindViewById(R.id.tv_onerecortime);
        coverView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_onerecord);
        englishView = (TextView) hasViews.internalFindViewById(R.id.tv_onerecord);
        playLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_onerecord);
        shareButton = (TextView) hasViews.internalFindViewById(R.id.tv_onrecordsharebuttom);
        playIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_zanting);
        initWindow();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent events) {
        // The key code is reported with the class name before the key goes to default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, events);
    }
    @Override
    protected void onStop(){
         // Stop is reported before super.onStop; start is reported before super.onStart and closed
         // with an end marker afterwards.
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
        // Resume and restart each get begin and end markers around the super call, so the markers
        // bracket the activity's own handling.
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
