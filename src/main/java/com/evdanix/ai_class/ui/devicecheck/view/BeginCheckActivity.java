/*
 * Entry screen for device checking. It shows a title bar with a help action and a back action,
 * plus a start control that opens DeciveCheckActivity. In initView it registers itself with the
 * shared DeviceCheckActivityManager instance. ClickHelper wires the start control to this
 * activity's onClick, which dispatches by view id. The lifecycle overrides only add performance
 * instrumentation around the superclass calls.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.devicecheck.helper.DeviceCheckActivityManager;
import com.evdanix.ai_class.ui.devicecheck.helper.DeviceCheckJumpHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class BeginCheckActivity extends DActivity {

    private TitleView titleView;
    /**
     * The start-check text, which is the only view that initListener routes to onClick.
     */
    private TextView statusText;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_begin_check;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.begin_check_title);
        statusText = (TextView) FBIA(R.id.tv_start_check);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Registers this screen with the shared DeviceCheckActivityManager instance before the
        // title bar is configured.
        DeviceCheckActivityManager.getInstance().addActivity(this);
        // The right icon opens help through DeviceCheckJumpHelper; the left back icon finishes
        // this screen.
        titleView.setBgColor(R.color.cl_ffffff)
                .setMiddleTxt("设备检测",R.color.cl_333333)
                .setRightImageView(R.drawable.ai_v4_30_decive_right_icon, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        DeviceCheckJumpHelper.openHelp(BeginCheckActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public void initListener() {
        // Routes taps on the start text to this activity's onClick.
        ClickHelper.setOnClick(statusText,this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Dispatch is by id, so only the start text opens DeciveCheckActivity; this screen is not
        // finished and stays below it.
        if (R.id.tv_start_check == id) {
            startActivity(new Intent(this, DeciveCheckActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end hook runs after it, bracketing
        // the superclass setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The resume begin and end hooks bracket super.onResume; this screen does no other work on
        // resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // On stop, the state monitor is told before super runs, with no end hook afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
