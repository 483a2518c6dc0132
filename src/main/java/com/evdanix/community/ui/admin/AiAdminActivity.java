/*
 * Hosts the admin screen: a title bar whose left arrow closes the activity, a container into which
 * AdminClassFragment is placed, and one action view that opens AllQuestionActivity. The lifecycle
 * and key overrides each call through to the superclass with NBS agent tracing around the call, so
 * screen timing is recorded without changing behaviour.
 */
package com.evdanix.community.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evdanix.community.R;
import com.evdanix.community.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class AiAdminActivity extends DActivity {

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_banji_admin;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
    }

    /**
     * Builds the title bar in one chained call: white background, a black back arrow that finishes
     * the activity, and a fixed centred title at size 18 in the dark text colour.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        ((TitleView) FBIA(R.id.title_class_admin)).setBgColor(R.color.cl_ffffff)
                .setLeftView(R.drawable.tc_v3_0_title_back_img_black, 10, 17, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Inside the anonymous listener, this is the listener itself, so the
                        // qualified AiAdminActivity.this is needed to close the activity.
                        AiAdminActivity.this.finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).setMiddleView("管理员", 18, R.color.cl_333333);

        // Puts a new AdminClassFragment into fl_replace; replace first removes any fragment
        // already held by that container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_replace, new AdminClassFragment());
        // commitAllowingStateLoss does not throw when the activity's state has already been saved,
        // at the cost that the change can be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        // Only tv_admin_action is bound here, so onClick below needs to check just that one id.
        ViewClickBinder.bindClick(FBIA(R.id.tv_admin_action), this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_admin_action) {
            startActivity(new Intent(this, AllQuestionActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so all the superclass work falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is logged and then handled as usual, so the result is whatever the
        // superclass returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each tracing pair wraps the super call, so the time recorded is the time the superclass
        // takes for this step.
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
