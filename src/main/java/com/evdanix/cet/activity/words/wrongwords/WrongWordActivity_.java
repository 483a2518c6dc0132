/*
 * Supplies WrongWordActivity with its views, clicks and mode. During onCreate it registers itself
 * for view-change notices and reads the "subjecttype" extra into testType before the parent's
 * onCreate runs. setContentView then notifies onViewChanged, which binds the fields by id, wires
 * four clicks to handleClick and only then calls loadData, so loading sees bound views and the
 * requested mode. The lifecycle and key overrides wrap the parent calls with NBS instrumentation
 * calls.
 */
package com.evdanix.cet.activity.words.wrongwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.TestPaperEnum;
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

public final class WrongWordActivity_ extends WrongWordActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Notifier that holds this activity as its listener and is told whenever the content view is
     * set.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> extraObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The current notifier is swapped for this one during init and restored afterwards, so the
        // registration made in init lands only on this activity's notifier.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Setting the layout triggers onViewChanged, which binds the views and starts loadData.
        setContentView(R.layout.activity_wrongwords);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Lookup used by onViewChanged; it searches this activity's content view.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Each setContentView overload notifies after the parent call, so the listener sees the new
     * view tree.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // Ids must match the layout. A missing id leaves the field null, and the null checks below
        // then skip its click listener.
        backLayout = (RelativeLayout) holder.internalFindViewById(R.id.img_action_back);
        titleText = (TextView) holder.internalFindViewById(R.id.textview_action_title);
        wrongWordsPager = (NoScrollViewPager) holder.internalFindViewById(R.id.wrongnword_vp);
        wordText = (TextView) holder.internalFindViewById(R.id.textview_wordanalysis_wrong);
        pronText = (TextView) holder.internalFindViewById(R.id.textview_fayinanalysis_wrong);
        explainText = (TextView) holder.internalFindViewById(R.id.textview_explain_analysis_wrong);
        videoPlayView = (ImageView) holder.internalFindViewById(R.id.videoplay_analysis_wrong);
        retractLayout = (RelativeLayout) holder.internalFindViewById(R.id.rl_shouhui_wrong);
        analysisTopLayout = (RelativeLayout) holder.internalFindViewById(R.id.rl_analysis_wrong_top);
        analysisBar = (RelativeLayout) holder.internalFindViewById(R.id.wrongwords_analysis_bar);
        backgroundImage = (SimpleDraweeView) holder.internalFindViewById(R.id.iv_backgroud_wrong);
        timeText = (TextView) holder.internalFindViewById(R.id.tv_time_wrong);
        timeProgress = (ProgressBar) holder.internalFindViewById(R.id.pb_time_wrong);
        redTimeProgress = (ProgressBar) holder.internalFindViewById(R.id.pb_time_red_wrong);
        // All four clickable views forward to handleClick, which tells them apart by id.
        if (retractLayout != null) {
            retractLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (analysisTopLayout != null) {
            analysisTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (backgroundImage != null) {
            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Runs last, so every field above is set before loading begins.
        loadData();
    }

    /**
     * Only a present key overwrites testType; without it the field keeps its value, which is null
     * on a fresh start.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("subjecttype")) {
                testType = ((TestPaperEnum.TestType) extras_.getSerializable("subjecttype"));
            }
        }
    }

    /**
     * Re-reads the extras so testType follows the new intent; pages that are already loaded are
     * not rebuilt here.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    /**
     * Records the key, then the parent handles back by setting isFinished and finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets the parent call with begin and end instrumentation
        // calls for this class name.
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
