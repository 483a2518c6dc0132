/*
 * Subclass that binds the parent activity's views, wires its back and share clicks, and adds
 * performance tracing around lifecycle calls. onCreate makes this instance's notifier current
 * while the parent onCreate runs, restores the previous notifier, then sets the layout. Every
 * setContentView override fires the notifier, which calls onViewChanged. That method looks up the
 * views, attaches the click handlers, and finally runs initWindow and initWebView. Because
 * initWebView runs from onViewChanged, any later setContentView call would run it again.
 */
package com.evdanix.cet.notification;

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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class NormalImportantNoticeActivity_
    extends NormalImportantNoticeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier, and is fired on every
     * setContentView.
     */
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> instanceMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before any creation work so the whole onCreate is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Makes holder current so the registration below lands in it. The previous notifier is put
        // back once the parent onCreate returns.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(holder);
        registerAaCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // Setting the layout fires onViewChanged, so views are bound and initWebView runs only
        // after the parent onCreate has finished.
        setContentView(R.layout.cet_webview_util_activity);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void registerAaCallbacks(Bundle savedInstanceState) {
        // Registers this activity with whichever notifier is current, which is holder while
        // onCreate runs.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        holder.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        holder.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        holder.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up in the layout set in onCreate. An ID missing from it leaves the
        // field null.
        this.webView = ((WebView) hasViews.internalFindViewById(R.id.cet_activity_webview_util_wv));
        this.backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        this.rightTextView = ((TextView) hasViews.internalFindViewById(R.id.cet_action_bar_right_tv));
        this.rightLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.text_action2_rigjht_layout));
        this.noDataLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_nodata_webviewnologin));
        this.noNetTextView = ((TextView) hasViews.internalFindViewById(R.id.no_net_describe));
        {
            View view = hasViews.internalFindViewById(R.id.img_action_back);
            // A click handler is attached only when its view exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The enter and exit calls bracket the handler so the tracing agent can
                        // time the click.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        NormalImportantNoticeActivity_.this.onBackClick();
                        NBSActionInstrumentation.onClickEventExit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.text_action2_rigjht_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        NormalImportantNoticeActivity_.this.onShareClick();
                        NBSActionInstrumentation.onClickEventExit();
                    }

                }
                );
            }
        }
        // Runs after all fields are assigned, since initWebView uses them.
        initWindow();
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to tracing before normal handling, which includes the
        // back-key path.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart and resume are wrapped in begin and end tracing hooks. Start and stop report to
        // the application state monitor instead.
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
