/*
 * Loads the class activity list for a view, opens one activity's detail page, and orders
 * activities for display. loadActions sends two model requests, a cached load and a fresh load.
 * Each request can clear the loading state and push a list to the view, so the view may receive
 * data twice per call. openActivityDetail shows one reused progress dialog and asks the model for
 * the activity. On success it records the visit and launches the web page. sortAndGroupActions
 * sorts the caller's list in place and returns a new list grouped by status relative to a supplied
 * time.
 */
package com.evdanix.ai_class.ui.classaction.presenter;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.classaction.bean.ActivityItemBean;
import com.evdanix.ai_class.ui.classaction.contract.ClassActionContract;
import com.evdanix.ai_class.ui.classaction.model.ClassActionModelImpl;
import com.evdanix.frame.UserHelper;
import com.evdanix.tool_core.helper.ActionRecordHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.view.ProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pay.webview.PayWebActivity;

public class ClassActionPresenter {
    ClassActionContract.ClassActionView view;
    ClassActionContract.ClassActionModel model;
    /**
     * Created on the first openActivityDetail call and reused after that, so repeated taps share
     * one dialog; every callback dismisses it only when it exists.
     */
    ProgressDialog progressDialog;

    public ClassActionPresenter(ClassActionContract.ClassActionView view){
        this.view = view;
        model = new ClassActionModelImpl();
    }

    /**
     * 获取班级活动
     */
    public void loadActions() {
        view.showLoading();
        // Cached request: its error and exception callbacks do nothing, so if the cache fails, the
        // loading state is cleared only by the second request's callbacks.
        this.model.loadCachedActivities(new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(Object o) {
                onActivitiesLoaded((List<ActivityItemBean>) o);
            }

            @Override
            public void onException(BaseModel msg) {
            }

            public void onActivitiesLoaded(List<ActivityItemBean> data){
                ClassActionPresenter.this.view.hideLoading();
                ClassActionPresenter.this.view.showActivities(data);
            }
        });

        // Sent right after the cached request without waiting for it; each success pushes a list
        // to the view again.
        this.model.loadActivities(new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {
                ClassActionPresenter.this.view.hideLoading();
                ClassActionPresenter.this.view.showError();
            }

            @Override
            public void onSuccess(Object o) {
                onActivitiesLoaded((List<ActivityItemBean>) o);
            }

            // An exception ends in the empty state, while onError above ends in the error state.
            @Override
            public void onException(BaseModel msg) {
                ClassActionPresenter.this.view.hideLoading();
                ClassActionPresenter.this.view.showEmpty();
            }

            public void onActivitiesLoaded(List<ActivityItemBean> data){
                ClassActionPresenter.this.view.hideLoading();
                ClassActionPresenter.this.view.showActivities(data);
            }
        });
    }

    /**
     * 打开活动详情页
     */
    public void openActivityDetail(FragmentActivity activity, ActivityItemBean item){
        // The dialog is shown only when it is not already visible, so a second tap while a request
        // is pending does not show it again under the same "action" tag.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog().setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show(activity.getSupportFragmentManager(), "action");
        } else if (null != progressDialog && !progressDialog.isVisible()) {
            progressDialog.show(activity.getSupportFragmentManager(), "action");
        }

        model.getShareUrl(item.getActivityId(), new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {
                // Both failure paths dismiss the dialog and show the same toast; only
                // onDetailLoaded navigates.
                if (null != progressDialog){
                    progressDialog.dismiss();
                }
                ToastHelper.showToast("请求失败");
            }

            @Override
            public void onSuccess(Object o) {
                onDetailLoaded((String) o);
            }

            @Override
            public void onException(BaseModel msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastHelper.showToast("请求失败");
            }

            public void onDetailLoaded(String data){
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Saving this activity and user record is what makes ActionsActivity.onItemClick
                // skip this request on later taps of a payType 1 activity; the user id is narrowed
                // to int for the record.
                ActionRecordHelper.saveRecord(ContextHelper.getContext(), item.getActivityId(), (int) UserHelper.getUserId());

                Intent intent = new Intent(activity, PayWebActivity.class);
                // Same extras as the direct path in ActionsActivity.onItemClick: the detail URL,
                // isShowJSDZ only when jsdzFlag is 1, and the activity id.
                intent.putExtra("url", UrlHostHelper.getActivityDetailUrl(item.getActivityId()));
                if (item.getJsdzFlag() == 1){
                    intent.putExtra("isShowJSDZ",true);
                }
                intent.putExtra("activityId", item.getActivityId());
                activity.startActivity(intent);
            }
        });
    }


    /**
     * 根据时间排序，并按进行中、未开始、已结束分组
     * @param currentTime
     * @param data
     */
    public List<ActivityItemBean> sortAndGroupActions(long currentTime, List<ActivityItemBean> data){

        // 按活动开始时间降序排列
        Collections.sort(data, new Comparator<ActivityItemBean>() {
            @Override
            public int compare(ActivityItemBean first, ActivityItemBean second) {
                // Compares second to first, so later start times come first; for example, starts
                // 300, 100, 200 become 300, 200, 100. Below KITKAT every pair compares equal, and
                // because Collections.sort is stable the list keeps its incoming order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return Long.compare(Long.valueOf(second.getStartTime()), Long.valueOf(first.getStartTime()));
                } else {
                    return 0;
                }
            }
        });

        // 进行中的活动在前，其次是未开始的，最后是已结束的，各组内保持开始时间降序
        List<ActivityItemBean> resultData = new ArrayList<>();
        List<ActivityItemBean> currentTimeList = new ArrayList<>();
        List<ActivityItemBean> futureTimeList = new ArrayList<>();
        List<ActivityItemBean> passTimeList = new ArrayList<>();
        // Every item lands in exactly one group. If start <= now <= end, with both ends inclusive,
        // it is in progress with status 1. Otherwise, if start is after now, it is upcoming with
        // status 2. Otherwise its end is before now and it is past with status -1. With now 100:
        // start 50 end 150 gives 1, start 120 gives 2, start 10 end 90 gives -1.
        for (ActivityItemBean action : data) {
            if (Long.valueOf(action.getStartTime()) <= currentTime && currentTime <= Long.valueOf(action.getEndTime())){
                action.setStatus(1);
                currentTimeList.add(action);
            } else if (Long.valueOf(action.getStartTime()) > currentTime) {
                action.setStatus(2);
                futureTimeList.add(action);
            }  else if (Long.valueOf(action.getEndTime()) < currentTime) {
                action.setStatus(-1);
                passTimeList.add(action);
            }
        }
        // Each group was filled in sorted order, so the concatenation keeps the descending start
        // order within in-progress, then upcoming, then past. The caller's list comes back sorted
        // and with statuses set, even though the returned list is new.
        resultData.addAll(currentTimeList);
        resultData.addAll(futureTimeList);
        resultData.addAll(passTimeList);

        return resultData;
    }

}
