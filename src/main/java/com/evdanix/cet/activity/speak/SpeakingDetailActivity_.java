/*
 * Subclass of SpeakingDetailActivity that fills its view fields from the activity_speakdetail
 * layout and wraps lifecycle callbacks with NetworkBench timing calls. In onCreate it makes its
 * own OnViewChangedNotifier the current one and registers itself on it. It then runs the parent's
 * onCreate, restores the previous notifier and sets the content view. Every setContentView
 * overload fires the notifier, which calls onViewChanged to look up each view by id and then run
 * initWindow. The lifecycle overrides call the superclass between begin and end tracing hooks.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.R;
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

public final class SpeakingDetailActivity_
    extends SpeakingDetailActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener; each setContentView overload fires it so view fields
     * are re-resolved against the new hierarchy.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Installs this notifier as the global current one so the registration in injectViews
        // lands on it; the returned notifier is put back after super.onCreate so later
        // registrations elsewhere go to it instead.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has returned, so every view field
        // assigned in onViewChanged is still null while super.onCreate runs.
        setContentView(R.layout.activity_speakdetail);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void injectViews(Bundle savedInstanceState) {
        // Adds this activity to the notifier that is current at this moment, which onCreate has
        // just set to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so the lookups in onViewChanged see
        // the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButtonLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        headerLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_pb_time_oral));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        themeImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_oraldetail));
        referenceText = ((TextView) hasViews.internalFindViewById(R.id.tv_oralname));
        authorText = ((TextView) hasViews.internalFindViewById(R.id.tv_oralauthor));
        playButtonView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_play));
        secondsText = ((TextView) hasViews.internalFindViewById(R.id.tv_time_oral));
        playProgressBar = ((RoundCornerProgressBar) hasViews.internalFindViewById(R.id.pb_time_oral));
        userAvatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_imagebottom));
        usernameText = ((TextView) hasViews.internalFindViewById(R.id.tv_highst_name));
        shareView = ((TextView) hasViews.internalFindViewById(R.id.tv_tobigebang));
        toptenPanel = ((LinearLayout) hasViews.internalFindViewById(R.id.oraldetail_mengban));
        contentScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.speak_detail_sv));
        slidingPanel = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_oralanalysis));
        toptenCloseLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_xiangxia));
        scoreText = ((TextView) hasViews.internalFindViewById(R.id.tv_score));
        praiseCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_zan));
        playStatusText = ((TextView) hasViews.internalFindViewById(R.id.tv_play));
        praiseStatusText = ((TextView) hasViews.internalFindViewById(R.id.tv_clickzan));
        testPlayLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_touxiang));
        toptenPlayIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_bafang));
        testPlayButtonLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_bofang));
        praiseLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_dianzan));
        toptenOpenLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_to_topten));
        bottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_top));
        backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_oraldetailbottom));
        frameContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.speak_detail_title_layout));
        userAvatarLargeView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_user_image));
        resultViewPagerContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.speak_detail_ceping_layout));
        indicatorGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.speak_result_detail_rg));
        errorLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_erro_conn));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error));
        // Called after all lookups, so it sees every field taken from this content view.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code before delegating; the return value is whatever the superclass
        // decides.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start are each bracketed by a begin hook before super and an end
        // hook after it.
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
        // Stop reports to the state monitor before super and has no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
