/*
 * Supplies view binding and startup order for WordsLearnedActivity. onCreate registers a
 * view-change listener and reads the "highWords" extra before the parent's onCreate runs. Setting
 * the layout then triggers onViewChanged, which looks up each view field, attaches click handlers
 * that forward to onViewClick, and only then calls initWindow and initView. Lifecycle and key
 * overrides wrap the parent's calls with performance-tracing hooks.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet.view.RoundCornerProgressBar;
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

public final class WordsLearnedActivity_ extends WordsLearnedActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanMap_ = new HashMap<>();

    /**
     * This activity's notifier is swapped in around init_ and the parent's onCreate so the
     * listener registered in init_ lands on it, then the previous notifier is restored.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged and initView run with highWords already read.
        setContentView(R.layout.activity_wordslearn);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Each setContentView variant notifies the listener, so the view fields are rebound after any
     * content change.
     */
    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readHighWordsExtra();
    }

    /**
     * A view missing from the layout gets no click listener rather than failing.
     */
    @Override public void onViewChanged(HasViews hasViews) {
        tvZuming = ((TextView) hasViews.internalFindViewById(R.id.tv_zuming));
        studyProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_learn_study));
        progressNumText = ((TextView) hasViews.internalFindViewById(R.id.progress_num));
        timeProgressBar = ((RoundCornerProgressBar) hasViews.internalFindViewById(R.id.pb_time));
        timeRedProgressBar = ((RoundCornerProgressBar) hasViews.internalFindViewById(R.id.pb_time_red));
        wordPager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.learnword_vp));
        timeProgressLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_pb_time));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        backgroundLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_backgroud));
        backgroundImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_backgroud));
        backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WordsLearnedActivity_.this.onViewClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
            );
        }
        if (backgroundLayout != null) {
            backgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WordsLearnedActivity_.this.onViewClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
            );
        }
        // initView must follow the lookups because it uses the progress bars, background image and
        // title fields.
        initWindow();
        initView();
    }

    /**
     * If the key is absent, highWords keeps its current value, false by default.
     */
    private void readHighWordsExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("highWords")) {
                highWords = extras_.getBoolean("highWords");
            }
        }
    }

    /**
     * Re-reads the extra so highWords follows a replacement intent.
     */
    @Override public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readHighWordsExtra();
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Records the key action, then defers to the parent, which turns back into the exit dialog.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
