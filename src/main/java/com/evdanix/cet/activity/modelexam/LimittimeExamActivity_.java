/*
 * Extends LimittimeExamActivity to bind the views of activity_limittimeexam to its fields and to
 * report lifecycle and key events to the NBS instrumentation. onCreate makes a private
 * OnViewChangedNotifier current only while super.onCreate runs, registering this activity as its
 * listener, and then sets the layout. The setContentView overrides fire the notifier, which calls
 * onViewChanged to fill the fields and then initWindow. Begin and end calls around each lifecycle
 * super call time the parent's work.
 */
package com.evdanix.cet.activity.modelexam;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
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

public final class LimittimeExamActivity_ extends LimittimeExamActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap();

    /**
     * Called back by the notifier for each id; the generic return type lets each assignment pick
     * its own view type without a cast in this method.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void initInjections(Bundle bundle) {
        // Registration targets the notifier that is current at this moment, which is helper only
        // inside onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The old notifier is saved and restored right after super.onCreate, so helper is the
        // global one only for that span.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.helper);
        initInjections(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Fields stay null through super.onCreate; this call is what fills them and runs
        // initWindow.
        setContentView(R.layout.activity_limittimeexam);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Any later layout swap, through this or the two overloads below, rebinds every field from
        // the new layout.
        this.helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews sourceView) {
        // Thirty-four lookups fill the fields; titleLine takes the view without a cast, while each
        // cast below throws ClassCastException if the layout gives that id another view type, and
        // a missing id leaves its field null.
        this.titleLine = sourceView.internalFindViewById(R.id.line_divider);
        this.tvTitle = (TextView) sourceView.internalFindViewById(R.id.textview_action_title);
        this.layoutBack = (RelativeLayout) sourceView.internalFindViewById(R.id.img_action_back);
        this.ivTeacherAvatar = (SimpleDraweeView) sourceView.internalFindViewById(R.id.sdv_xianshi);
        this.tvTeacherName = (TextView) sourceView.internalFindViewById(R.id.text_main_zhibo_bt);
        this.tvSubscribeNum = (TextView) sourceView.internalFindViewById(R.id.tv_xianshi_yuyuenum);
        this.tvVideoName = (TextView) sourceView.internalFindViewById(R.id.xianshi_titile_detail);
        this.tvShowTitle = (TextView) sourceView.internalFindViewById(R.id.tv_xianshidescribe);
        this.tvPcAction = (TextView) sourceView.internalFindViewById(R.id.tv_gotogongkaike);
        this.tvPaperCount = (TextView) sourceView.internalFindViewById(R.id.tv_mokao_yuyuenum);
        this.tvPaperName = (TextView) sourceView.internalFindViewById(R.id.mokao_titile_detail);
        this.tvPaperTitle = (TextView) sourceView.internalFindViewById(R.id.tv_mokaodescribe);
        this.tvPaperAction = (TextView) sourceView.internalFindViewById(R.id.tv_gotomokao);
        this.ivGoodsCover = (SimpleDraweeView) sourceView.internalFindViewById(R.id.sdv_shangpin_detail);
        this.tvGoodsName = (TextView) sourceView.internalFindViewById(R.id.tv_shangpinname);
        this.tvGoodsExtra = (TextView) sourceView.internalFindViewById(R.id.tv_gotodetail);
        this.tvReserve = (TextView) sourceView.internalFindViewById(R.id.tv_yuyue);
        this.tvPcHeader = (TextView) sourceView.internalFindViewById(R.id.tv_num);
        this.tvPaperHeader = (TextView) sourceView.internalFindViewById(R.id.tv_num_mokao);
        this.tvGoodsHeader = (TextView) sourceView.internalFindViewById(R.id.tv_num_shangpin);
        this.ivBuyGoods = (SimpleDraweeView) sourceView.internalFindViewById(R.id.sdv_shangpin_bg);
        this.ivCover1 = (SimpleDraweeView) sourceView.internalFindViewById(R.id.sdv_video_bg);
        this.ivCover2 = (SimpleDraweeView) sourceView.internalFindViewById(R.id.sdv_xianshi_video);
        this.tvInfo1 = (TextView) sourceView.internalFindViewById(R.id.text_main_video_bt);
        this.layoutInfo = (LinearLayout) sourceView.internalFindViewById(R.id.ll_dividerxianshi_video);
        this.layoutBanner = (RelativeLayout) sourceView.internalFindViewById(R.id.rl_vedio_layout);
        this.tvInfo2 = (TextView) sourceView.internalFindViewById(R.id.tv_xianshi_video_yuyuenum);
        this.tvInfo3 = (TextView) sourceView.internalFindViewById(R.id.tv_xianshi_video_yuyue);
        this.ivCover3 = (SimpleDraweeView) sourceView.internalFindViewById(R.id.sdv_xianshi_video_left);
        this.ivCover4 = (SimpleDraweeView) sourceView.internalFindViewById(R.id.sdv_xianshi_video_right);
        this.tvInfo4 = (TextView) sourceView.internalFindViewById(R.id.xianshi_titile_video_detail);
        this.tvInfo5 = (TextView) sourceView.internalFindViewById(R.id.tv_xianshidescribe_video);
        this.layoutFooter = (RelativeLayout) sourceView.internalFindViewById(R.id.rl_gotovedio);
        this.tvInfo6 = (TextView) sourceView.internalFindViewById(R.id.tv_gotogongkaike_video);
        // Runs only after all fields are assigned, so it can read any of them.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key and then returns whatever super decides, so back-key and other handling
        // stay with the parent.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle hook brackets super with begin and end calls, so the measured span is the
        // parent's own work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are both reported to the state monitor before super runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
