/*
 * Adds view binding and performance tracing to OralCurShareActivity. onCreate installs this
 * class's own OnViewChangedNotifier, registers the activity with it, runs the parent onCreate, and
 * then restores the previous notifier. The setContentView call that follows fires the notifier, so
 * onViewChanged runs once the layout exists. onViewChanged fills the parent's chart, rank,
 * duration, play-button, progress-bar and error fields and then calls initWindow. The lifecycle
 * and key overrides wrap each parent call with NBS tracing hooks, which mark the start and end of
 * create, restart, resume and start.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OralCurShareActivity_
        extends OralCurShareActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. The registration in onCreate attaches the activity to it,
     * and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceMap = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before anything else so the whole creation, including layout inflation,
        // falls inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The swap must come before registerInjector, because a listener is registered with
        // whichever notifier is current. Restoring the previous one afterwards keeps later
        // registrations elsewhere from landing on this activity's notifier.
        OnViewChangedNotifier previousInjectorHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectorHelper);
        // Inflating here runs after the parent onCreate has finished, and the notifyViewChanged
        // inside this override is what triggers onViewChanged.
        setContentView(R.layout.activity_oralcurshare);
        // Closes the create span only after the views are bound and initWindow has run.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type in the layout surfaces as a
        // ClassCastException at the field assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates first so that the lookups in onViewChanged can find the new views. The same
        // order holds in the two other overloads.
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Each lookup depends on an id in activity_oralcurshare. An id missing from that layout
        // leaves its field null without raising an error here.
        chart = ((LineChart) view.internalFindViewById(R.id.chart));
        hintText = ((TextView) view.internalFindViewById(R.id.hintText));
        shareButton = ((TextView) view.internalFindViewById(R.id.shareButton));
        backButton = ((RelativeLayout) view.internalFindViewById(R.id.backButton));
        titleText = ((TextView) view.internalFindViewById(R.id.titleText));
        firstRankText = ((TextView) view.internalFindViewById(R.id.firstRankText));
        secondRankText = ((TextView) view.internalFindViewById(R.id.secondRankText));
        thirdRankText = ((TextView) view.internalFindViewById(R.id.thirdRankText));
        fourthRankText = ((TextView) view.internalFindViewById(R.id.fourthRankText));
        fifthRankText = ((TextView) view.internalFindViewById(R.id.fifthRankText));
        firstDurationText = ((TextView) view.internalFindViewById(R.id.firstDurationText));
        secondDurationText = ((TextView) view.internalFindViewById(R.id.secondDurationText));
        thirdDurationText = ((TextView) view.internalFindViewById(R.id.thirdDurationText));
        fourthDurationText = ((TextView) view.internalFindViewById(R.id.fourthDurationText));
        fifthDurationText = ((TextView) view.internalFindViewById(R.id.fifthDurationText));
        firstPlayButton = ((SimpleDraweeView) view.internalFindViewById(R.id.firstPlayButton));
        secondPlayButton = ((SimpleDraweeView) view.internalFindViewById(R.id.secondPlayButton));
        thirdPlayButton = ((SimpleDraweeView) view.internalFindViewById(R.id.thirdPlayButton));
        fourthPlayButton = ((SimpleDraweeView) view.internalFindViewById(R.id.fourthPlayButton));
        fifthPlayButton = ((SimpleDraweeView) view.internalFindViewById(R.id.fifthPlayButton));
        firstProgressBar = ((RoundCornerProgressBar) view.internalFindViewById(R.id.firstProgressBar));
        secondProgressBar = ((RoundCornerProgressBar) view.internalFindViewById(R.id.secondProgressBar));
        thirdProgressBar = ((RoundCornerProgressBar) view.internalFindViewById(R.id.thirdProgressBar));
        fourthProgressBar = ((RoundCornerProgressBar) view.internalFindViewById(R.id.fourthProgressBar));
        fifthProgressBar = ((RoundCornerProgressBar) view.internalFindViewById(R.id.fifthProgressBar));
        errorLayout = ((RelativeLayout) view.internalFindViewById(R.id.errorLayout));
        errorText = ((TextView) view.internalFindViewById(R.id.errorText));
        // initWindow runs only after every field is assigned, so it can rely on all the views
        // being bound.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keycode, this.getClass().getName());
        // The hook only records the key code. The parent still decides whether the event is
        // consumed.
        return super.onKeyDown(keycode, event);
    }

    @Override
    protected void onRestart() {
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
        // The stop is reported before the parent runs. There is no end marker for stop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
