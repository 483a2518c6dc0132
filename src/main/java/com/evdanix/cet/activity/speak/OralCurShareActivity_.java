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

/**
 * Subclass of OralCurShareActivity that binds its view fields by ID once a content view is set,
 * and wraps lifecycle callbacks in NBS tracing calls.
 */
public final class OralCurShareActivity_
        extends OralCurShareActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceMap = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before anything else, so the parent's onCreate and the layout inflation
        // fall inside it; activityCreateEndIns closes it last.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // This instance's notifier is current only while the parent's onCreate runs, so the
        // registration below lands on injectionHelper. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousInjectorHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectorHelper);
        // The layout is set only after the parent's onCreate returns, so the view fields are still
        // null during that call. They are bound through the setContentView override.
        setContentView(R.layout.activity_oralcurshare);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after the parent has installed the view, so onViewChanged always
     * looks up IDs in the new hierarchy.
     */
    @Override
    public void setContentView(int layoutResID) {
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
        chart = ((LineChart) view.internalFindViewById(R.id.lineChart));
        tv_oralcurshare = ((TextView) view.internalFindViewById(R.id.tv_oralcurshare));
        tv_sharebuttom = ((TextView) view.internalFindViewById(R.id.tv_sharebuttom));
        img_action_back = ((RelativeLayout) view.internalFindViewById(R.id.img_action_back));
        textview_action_title = ((TextView) view.internalFindViewById(R.id.textview_action_title));
        tv_1 = ((TextView) view.internalFindViewById(R.id.first_one));
        tv_2 = ((TextView) view.internalFindViewById(R.id.second_one));
        tv_3 = ((TextView) view.internalFindViewById(R.id.third_one));
        tv_4 = ((TextView) view.internalFindViewById(R.id.forth_one));
        tv_5 = ((TextView) view.internalFindViewById(R.id.fifth_one));
        tv_Australian_time = ((TextView) view.internalFindViewById(R.id.first_third));
        tv_Soviet_time = ((TextView) view.internalFindViewById(R.id.second_third));
        tv_American_time = ((TextView) view.internalFindViewById(R.id.third_third));
        tv_New_time = ((TextView) view.internalFindViewById(R.id.forth_third));
        tv_Canadian_time = ((TextView) view.internalFindViewById(R.id.fifth_third));
        sdv_play = ((SimpleDraweeView) view.internalFindViewById(R.id.sdv_play));
        sdv_play_two = ((SimpleDraweeView) view.internalFindViewById(R.id.sdv_play_two));
        sdv_play_three = ((SimpleDraweeView) view.internalFindViewById(R.id.sdv_play_three));
        sdv_play_four = ((SimpleDraweeView) view.internalFindViewById(R.id.sdv_play_four));
        sdv_play_five = ((SimpleDraweeView) view.internalFindViewById(R.id.sdv_play_five));
        pb_time = ((RoundCornerProgressBar) view.internalFindViewById(R.id.pb_time_oral));
        pb_time_two = ((RoundCornerProgressBar) view.internalFindViewById(R.id.pb_time_oral_two));
        pb_time_three = ((RoundCornerProgressBar) view.internalFindViewById(R.id.pb_time_oral_three));
        pb_time_four = ((RoundCornerProgressBar) view.internalFindViewById(R.id.pb_time_oral_four));
        pb_time_five = ((RoundCornerProgressBar) view.internalFindViewById(R.id.pb_time_oral_five));
        rl_erro_conn = ((RelativeLayout) view.internalFindViewById(R.id.rl_erro_conn));
        tv_error = ((TextView) view.internalFindViewById(R.id.tv_error));
        // initWindow runs after every field is assigned, so it can use any of them.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keycode, this.getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
