/*
 * Concrete InvitationActivity that sets the activity_invitation layout, finds the share views by
 * id once the layout is in place and then calls initWindow. It also reports create, start,
 * restart, resume, stop and key events to the NBS instrumentation agent. During super.onCreate its
 * own OnViewChangedNotifier is the current one, so registerHolder attaches this activity to it.
 * After that, each setContentView overload triggers onViewChanged.
 */
package com.evdanix.cet.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public final class InvitationActivity_
    extends InvitationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> instanceCache = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // viewHolder is swapped in around registerHolder and super.onCreate, and the previous
        // notifier is restored afterwards, so the listener registered in this span goes to
        // viewHolder.
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        registerHolder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
        // Runs after super.onCreate, so initData in InvitationActivity has already saved the image
        // before the views are bound.
        setContentView(R.layout.activity_invitation);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void registerHolder(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged, so any later setContentView call rebinds every view field and runs
        // initWindow again.
        viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHolder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        invitationImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.invitation_image));
        wechatLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_wechat));
        wechatFriendLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_wechatfreind));
        qqLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_qq));
        qzoneLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_qzone));
        cancelText = ((TextView) hasViews.internalFindViewById(R.id.tv_cancle));
        // initWindow comes last because the initViews call inside it uses the fields just
        // assigned.
        initWindow();
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket the super call, so the agent sees both the start and the
        // end of it.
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
        // Reported before super.onStart, which in BaseActivity registers this activity with MyApp.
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
