/*
 * Concrete activity that binds the views, wires the click handlers and wraps lifecycle callbacks
 * with NBS instrumentation calls. onCreate installs this instance's notifier around super.onCreate
 * and registers this activity as its listener, then sets the layout. Every setContentView variant
 * notifies that listener, and onViewChanged looks up the views, attaches the back and share
 * handlers, and only then calls initWindow and setupWebView. The web view is therefore configured
 * only after all its view fields are assigned.
 */
package com.evdanix.cet.activity.util;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class WebViewFormonsterActivity_ extends WebViewFormonsterActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Owned by this instance; a listener registered while it is the installed notifier receives
     * its notifications.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedViews_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Swaps in this instance's notifier so the registration in injectExtras_ lands on it, and
        // restores the previous notifier after super.onCreate so the global slot is left as it was
        // found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView, which triggers
        // onViewChanged and therefore setupWebView.
        this.setContentView(R.layout.cet_webview_util_activity);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the layout, which is why the click-handler fields are
        // null-checked below.
        return this.findViewById(id);
    }

    /**
     * Only registers this activity with the installed notifier; no extras are read here, because
     * initData reads them from the intent.
     */
    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.webView = (WebView) hasViews.internalFindViewById(R.id.cet_activity_webview_util_wv);
        this.backButton = (RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back);
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        this.rightText = (TextView) hasViews.internalFindViewById(R.id.cet_action_bar_right_tv);
        this.rightLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.text_action2_rigjht_layout);
        // A layout without the back container simply gets no back handler.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The enter and exit calls bracket the handler so the click is traced around
                    // onBackClick.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WebViewFormonsterActivity_.this.onBackClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (this.rightLayout != null) {
            this.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WebViewFormonsterActivity_.this.onShareClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Runs after every field is assigned, because setupWebView dereferences titleView,
        // rightText and webView without null checks.
        this.initWindow();
        this.setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key and then delegates, so back-key handling in onBackPressed is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers bracket super.onRestart so the restart is timed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end markers bracket super.onResume, which leads to webView.onResume through
        // onResumed.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start before super.onStart and marks the end afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is only reported; unlike the other hooks, it has no end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
