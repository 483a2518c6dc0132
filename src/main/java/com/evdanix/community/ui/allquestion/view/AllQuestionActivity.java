/*
 * Hosts the tabbed question list. It reads a class id from the launching intent, builds a title
 * bar with a back arrow and an indicator strip over a ViewPager, and fills the pager with
 * QuestionPagerAdapter pages for the current user and that class. initView depends on findView
 * having bound the views and on initDataBeforeView having set classId. New intents and back
 * presses are forwarded to whichever page is showing. The lifecycle overrides wrap their super
 * calls with tracing instrumentation.
 */
package com.evdanix.community.ui.allquestion.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.community.ui.allquestion.adapter.QuestionPagerAdapter;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 全部问答
 */
public class AllQuestionActivity extends DActivity {

    private TitleView titleView;
    private ViewPager viewPager;
    private FixedIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private QuestionPagerAdapter pagerAdapter;
    /**
     * Read from the "bid" extra and handed to the pager adapter. It is 0 when the extra is absent.
     */
    private int classId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_banji_allquestion;
    }

    @Override
    public void initDataBeforeView() {
        classId = getIntent().getIntExtra("bid", 0);
    }

    @Override
    public void findView(View poroject, Bundle savedInstanceState) {
        indicator = FBIA(R.id.view_indicator);
        viewPager = FBIA(R.id.viewPager);
        titleView = FBIA(R.id.title_view);
    }

    @Override
    public void initView(View poroject, Bundle savedInstanceState) {
        // The selected tab text uses the same color resource as the scroll bar created below.
        final int selectColor = getResources().getColor(R.color.cl_e1bb69);
        final int unSelectColor = getResources().getColor(R.color.cl_999999);
        titleView.setBgColor(R.color.white).setMiddleTv(getResources().getString(R.string.community_allquestion), R.color.cl_333333).
                setLeftView(R.drawable.tc_v3_0_title_back_img_black, 10, 17, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter and exit instrumentation calls bracket the click so it is
                        // recorded as one action. The back arrow itself only finishes the
                        // activity.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // The bar under the selected tab. Its size argument is 2dp and setWidth fixes it at 44dp,
        // both converted to pixels by StringUtils.dp2px.
        ColorBar scrollBar = new ColorBar(getApplicationContext(), getResources().getColor(R.color.cl_e1bb69), StringUtils.dp2px(2.0F));
        scrollBar.setWidth(StringUtils.dp2px(44.0F));
        indicator.setScrollBar(scrollBar);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        // Casting the long user id to int keeps only its low 32 bits.
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), this.getApplicationContext(), (int) UserInfoFacade.getUserId(), classId);
        indicatorViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only records the click with the instrumentation and performs no other action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the visible page from the first page when the activity receives a new intent.
        // The cast requires every pager page to be an AllQuestionFragment.
        AllQuestionFragment fragment = (AllQuestionFragment) pagerAdapter.getCurrentFragment();
        fragment.refreshQuestions();
    }

    @Override
    public void onBackPressed() {
        // Closes the visible page's answer popup, if it is open, before the default back handling
        // runs. This uses the same cast as onNewIntent.
        AllQuestionFragment fragment = (AllQuestionFragment) pagerAdapter.getCurrentFragment();
        fragment.dismissAnswerPopup();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the measured
        // creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the instrumentation's application state monitor under the
        // activity's class name.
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
