/*
 * Binds the views and tap handlers for BannerWebviewNoprogessActivity and adds NBS tracing around
 * its lifecycle. During onCreate this instance's notifier is made current, so registerHelper
 * registers the activity with it. The previous notifier is put back after super.onCreate, and the
 * banner WebView layout is then set. Every setContentView variant fires the helper, which runs
 * onViewChanged to fill the view fields and attach back, share and retry listeners. Before that
 * point the inherited view fields are null.
 */
package com.evdanix.cet.activity.banner;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class BannerWebviewNoprogessActivity_ extends BannerWebviewNoprogessActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    public BannerWebviewNoprogessActivity_()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        // The returned notifier is kept so it can be restored; meanwhile registrations, including
        // registerHelper's, go to helper.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This is the call that fires onViewChanged, so the superclass view fields are usable only
        // from here on.
        setContentView(R.layout.activity_banner_webview);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Used by onViewChanged through HasViews; it returns null for an id the layout does not
        // contain.
        return findViewById(id);
    }

    private void registerHelper(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // The helper is notified only after the content view is set, so onViewChanged finds the
        // new views; the other two overloads follow the same order.
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // The casts must match the layout's view classes, or a ClassCastException is thrown here.
        backLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.img_action_back);
        titleText = (TextView)hasViews.internalFindViewById(R.id.textview_action_title);
        rightText = (TextView)hasViews.internalFindViewById(R.id.cet_action_bar_right_tv);
        rightLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.text_action2_rigjht_layout);
        netErrorLayout = (LinearLayout)hasViews.internalFindViewById(R.id.linear_net_error);
        webView = (WebView)hasViews.internalFindViewById(R.id.activity_banner_webview);
        // Each listener is attached only to a view that was found, so a missing id disables that
        // tap instead of failing.
        if(backLayout != null)
            backLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // The handler runs between NBS click enter and exit calls so the tap is
                    // recorded.
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    handleBack();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        if(rightLayout != null)
            rightLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    shareContent();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        if(netErrorLayout != null)
            netErrorLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    retryLoad();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        // initWindow runs after all views and listeners are bound.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // NBS records the key before normal key handling, whose result is passed back as is.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart()
    {
        // The restart step is wrapped by NBS begin and end hooks around the super call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart()
    {
        // Start and stop are reported to the NBS state monitor ahead of the super calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
