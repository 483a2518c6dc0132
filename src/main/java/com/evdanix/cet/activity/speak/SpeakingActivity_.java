/*
 * Binds SpeakingActivity's views and adds NBS tracing around its lifecycle. onCreate makes this
 * class's notifier current, registers the activity with it, runs the parent's onCreate, which
 * parses itemId, and then restores the previous notifier. The setContentView that follows inflates
 * activity_speaking and fires the notifier. onViewChanged then assigns the ten view fields, calls
 * initWindow, and finally calls initView, which starts loading the cards.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class SpeakingActivity_
        extends SpeakingActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceMap = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        OnViewChangedNotifier previousInjectorHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        registerInjector(savedInstanceState);
        // The parent's onCreate must finish before setContentView below, so that itemId is already
        // parsed when initView runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectorHelper);
        // Inflating this layout is what triggers onViewChanged through the override below.
        setContentView(R.layout.activity_speaking);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type fails at the assignment in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Inflation comes first so that the lookups triggered by this notification find the new
        // views.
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
        // Each lookup depends on an id in activity_speaking. A missing id leaves the field null,
        // and initView or a later callback would then fail on it.
        dotsLayout = ((LinearLayout) view.internalFindViewById(R.id.roundred_rl));
        viewPager = ((NoScrollViewPager) view.internalFindViewById(R.id.speaking_vp));
        backButton = ((RelativeLayout) view.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) view.internalFindViewById(R.id.textview_action_title));
        errorLayout = ((RelativeLayout) view.internalFindViewById(R.id.rl_erro_conn));
        errorText = ((TextView) view.internalFindViewById(R.id.tv_error));
        // The divider and video row are bound as plain Views because the parent only changes their
        // visibility.
        dividerView = view.internalFindViewById(R.id.line_divider);
        videoLayout = view.internalFindViewById(R.id.speak_video);
        videoNameView = (TextView) view.internalFindViewById(R.id.tv_speakvideoname);
        videoCoverView = (SimpleDraweeView) view.internalFindViewById(R.id.sdv_dancivideo_play);
        initWindow();
        // initView must run last, because it uses titleView, dividerView and backButton. Its
        // presenter callbacks also touch the dots, pager and video fields assigned above.
        initView();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keycode, this.getClass().getName());
        // The hook only records the key code. The parent decides whether the key is consumed.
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
        // The stop is reported before the parent runs, and no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
