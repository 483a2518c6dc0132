/*
 * Activity subclass that binds the quiz screen's views by id and starts the quiz once its layout
 * is set. onCreate sets activity_intelligencewords, and each setContentView override then notifies
 * a notifier that calls onViewChanged. That method fills the parent's view fields, routes clicks
 * on four of them to handleClick and ends by calling applyAutoSize. The lifecycle and key
 * overrides call the same super methods, wrapped by before and after tracing hooks.
 */
package com.evdanix.cet.activity.words.intelligencewords;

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

public final class IntelligentceActivity_
        extends IntelligentceActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-activity notifier; setContentView uses it to announce that the layout changed.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());//Instrumentation
        // While super.onCreate runs, this activity's notifier is installed as the current one, so
        // registration in injectDependencies lands on it; afterwards the previous notifier is put
        // back.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // The layout is set after super.onCreate, so view binding and applyAutoSize run only after
        // the parent's setup.
        setContentView(R.layout.activity_intelligencewords);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    /**
     * Registers this activity as the listener on whichever notifier is current, which onCreate
     * makes annotationHelper.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * Every setContentView variant notifies the listener, so onViewChanged, and with it
     * applyAutoSize, runs again on each call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    /**
     * Binds each parent field to its view by id; a missing id leaves the field null, and the click
     * wiring below checks for that.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        this.viewPager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.intelligencenword_vp));
        this.wordText = ((TextView) hasViews.internalFindViewById(R.id.textview_wordanalysis_intelligence));
        this.pronText = ((TextView) hasViews.internalFindViewById(R.id.textview_fayinanalysis_intelligence));
        this.explainText = ((TextView) hasViews.internalFindViewById(R.id.textview_explain_analysis_intelligence));
        this.videoImage = ((ImageView) hasViews.internalFindViewById(R.id.videoplay_analysis_intelligence));
        this.collapseLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_shouhui_intelligence));
        this.analysisTopLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_analysis_intelligence_top));
        this.analysisBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.intelligencewords_analysis_bar));
        this.timeProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_time_intelligenceword));
        this.timeProgressRed = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_time_red_intelligenceword));
        this.timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time_intelligenceword));
        this.backgroundImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_backgroud_intelligence));
        // Only the collapse, back, analysis-top and background views get listeners, and all of
        // them go through handleClick; analysisBar and videoImage get none here.
        if (this.collapseLayout != null) {
            this.collapseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);//Instrumentation
                    IntelligentceActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();//Instrumentation
                }
            });
        }
        if (this.backLayout != null) {
            this.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);//Instrumentation
                    IntelligentceActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();//Instrumentation
                }
            });
        }
        if (this.analysisTopLayout != null) {
            this.analysisTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);//Instrumentation
                    IntelligentceActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();//Instrumentation
                }
            });
        }
        if (this.backgroundImage != null) {
            this.backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);//Instrumentation
                    IntelligentceActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();//Instrumentation
                }
            });
        }
        // Runs last, after every field is bound, because applyAutoSize uses titleText and
        // backgroundImage and starts loading the papers.
        applyAutoSize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());//Instrumentation
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());//Instrumentation

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();//Instrumentation
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());//Instrumentation

        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();//Instrumentation
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());//Instrumentation

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();//Instrumentation
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());//Instrumentation

        super.onStop();
    }
}
