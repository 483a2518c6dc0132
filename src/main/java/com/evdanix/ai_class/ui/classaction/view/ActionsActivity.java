/*
 * Screen that lists class break activities. On every resume it asks ClassActionPresenter to load
 * and receives lists through the ClassActionView callbacks. It reorders each list with
 * sortAndGroupActions and binds it to a RecyclerView adapter. Loading, content, empty and error
 * map to loading-layout states 0, 1, 2 and 3. A tap on an item first checks connectivity. It then
 * either lets the presenter request and record before opening the detail web page, or opens the
 * page directly. The lifecycle overrides wrap the superclass calls in performance instrumentation
 * hooks.
 */
package com.evdanix.ai_class.ui.classaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.classaction.adapter.ClassActionsAdapter;
import com.evdanix.ai_class.ui.classaction.bean.ActivityItemBean;
import com.evdanix.ai_class.ui.classaction.contract.ClassActionContract;
import com.evdanix.ai_class.ui.classaction.presenter.ClassActionPresenter;
import com.evdanix.frame.UserHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ActionRecordHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import pay.webview.PayWebActivity;

public class ActionsActivity extends DActivity implements ClassActionContract.ItemClickListener, ClassActionContract.ClassActionView {

    private TitleView titleView;
    RecyclerView recyclerView;
    ClassActionPresenter presenter;

    ClassActionsAdapter adapter;
    /**
     * Holds the server time read in initDataBeforeView and not changed elsewhere in this class.
     * showActivities passes it as the current time for grouping, so statuses reflect when the
     * screen was set up, not when data arrives.
     */
    long classId;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_class_actions;
    }

    @Override
    public void initDataBeforeView() {
        classId = TimeHelper.getServerTime();
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_action);
        recyclerView = (RecyclerView) FBIA(R.id.rlv_class_actions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The presenter is created once and kept, but loadActions runs on every resume, so
        // returning from a detail page reloads the list and recomputes statuses.
        if (presenter == null){
            presenter = new ClassActionPresenter(this);
        }
        presenter.loadActions();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white)
                .setMiddleTxt("课间活动", R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        ActionsActivity.this.finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        // Binds the layout whose states setLoadingLayoutState switches between loading, content,
        // empty and error.
        initLoadingView(R.id.state_layout);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        // Only the instrumentation hooks run here; no click is handled.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showActivities(List<ActivityItemBean> data) {
        //进行排序
        List<ActivityItemBean> sortActions = presenter.sortAndGroupActions(classId, data);

        // An empty result switches to the empty state 2, replacing the content state 1 that
        // hideLoading set just before this call.
        if (sortActions == null || sortActions.size() == 0){
            setLoadingLayoutState(2);
        } else {
            // The adapter is created only once. Later lists replace the contents of its data list
            // in place and notify it, so the RecyclerView keeps the same adapter across reloads.
            if (adapter == null) {
                adapter = new ClassActionsAdapter(this, R.layout.ai_item_banji_classaciton, sortActions, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.getData().clear();
                adapter.getData().addAll(sortActions);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoading() {
        setLoadingLayoutState(0);
    }

    @Override
    public void hideLoading() {
        setLoadingLayoutState(1);
    }

    @Override
    public void showEmpty() {
        setLoadingLayoutState(2);
    }

    @Override
    public void showError() {
        setLoadingLayoutState(3);
    }

    @Override
    public void onItemClick(int type, Object data, int position) {
        //判断网络
        if (!NetworkUtils.isConnected(this)) {
            ToastHelper.showToast("请检查网络状态");
            return;
        }

        ActivityItemBean itemdata = (ActivityItemBean) data;
        // A payType 1 activity that this user has no saved record for goes through the presenter,
        // which requests first and then saves the record. After that, later taps take the direct
        // branch below.
        if (itemdata.getPayType() == 1 && !ActionRecordHelper.hasRecord(this, itemdata.getActivityId(), (int) UserHelper.getUserId())){
            presenter.openActivityDetail(this, itemdata);
        } else {
            // Builds the same intent as the presenter's success path: the detail URL, isShowJSDZ
            // only for jsdzFlag 1, and the activity id.
            Intent intent = new Intent(this, PayWebActivity.class);
            intent.putExtra("url", UrlHostHelper.getActivityDetailUrl(itemdata.getActivityId()));
            if (itemdata.getJsdzFlag() == 1){
                intent.putExtra("isShowJSDZ",true);
            }
            intent.putExtra("activityId", itemdata.getActivityId());
            startActivity(intent);
        }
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
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // On stop, the state monitor is told before super runs, and there is no end hook
        // afterwards, unlike onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
