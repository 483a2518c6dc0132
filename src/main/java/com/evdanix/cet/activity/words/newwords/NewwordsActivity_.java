package com.evdanix.cet.activity.words.newwords;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NoScrollViewPager;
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

/**
 * Subclass that binds views and clicks to the NewwordsActivity fields whenever content is set, and
 * wraps lifecycle calls with instrumentation hooks.
 */
public final class NewwordsActivity_
        extends NewwordsActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Installs this activity's notifier for the length of super.onCreate, so listeners
        // registered in bindInjections land on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Must run before setContentView so onViewChanged is registered by the time the views
        // appear.
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers notifyViewChanged, which runs onViewChanged and binds every view field.
        setContentView(R.layout.activity_newwords);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Unchecked cast. A mismatched view type fails with ClassCastException where the result is
        // assigned.
        return ((T) findViewById(viewId));
    }

    private void bindInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after the layout is in place, so field binding follows
     * any content change.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are null when the layout lacks the id. The listeners below are attached only to
        // views that exist.
        backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_new_word));
        progressNumView = ((TextView) hasViews.internalFindViewById(R.id.progress_num_newwords));
        viewPager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.newnword_vp));
        zumingLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_zuming));
        backgroundView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_backgroud_newword));
        wordView = ((TextView) hasViews.internalFindViewById(R.id.textview_wordanalysis_new));
        pronView = ((TextView) hasViews.internalFindViewById(R.id.textview_fayinanalysis_new));
        explainView = ((TextView) hasViews.internalFindViewById(R.id.textview_explain_analysis_new));
        videoPlayView = ((ImageView) hasViews.internalFindViewById(R.id.videoplay_analysis_new));
        recallLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_shouhui_new));
        analysisTopLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_analysis_new_top));
        analysisBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.newwords_analysis_bar));
        if (backLayout != null) {
            // Back, analysis-header and background clicks all go to onButtonClick, which switches
            // on the view id.
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewwordsActivity_.this.onButtonClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (analysisTopLayout != null) {
            analysisTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewwordsActivity_.this.onButtonClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (backgroundView != null) {
            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewwordsActivity_.this.onButtonClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Runs only after all view fields are bound.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i, event);
    }

    @Override
    protected void onRestart() {
        // Instrumentation hooks: each begin call precedes super and each end call follows it, so
        // the pair brackets the lifecycle step.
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
    protected void onStop () {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
