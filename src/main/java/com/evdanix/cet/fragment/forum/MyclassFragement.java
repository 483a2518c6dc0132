/*
 * Shows the logged-in user's classes in a pull-to-refresh list, or an empty-state message when
 * there is nothing to show or the load fails. Every resume and every pull calls refreshData, which
 * checks login and then calls fetchClassList. fetchClassList asks ClassListHelper to load, reads
 * the result from AiClassFrameHelper, converts and filters it, keeps ongoing classes plus up to
 * five ended ones, sorts them and binds them to the adapter. The view fields are assigned by a
 * subclass once the view exists, so refreshData needs them set before it runs. Successful binds
 * and visibility changes post a ViewStateEvent saying whether a non-empty list is showing.
 */
package com.evdanix.cet.fragment.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.cet.activity.forum.view.ClassListAdapter;
import com.evdanix.cet.application.ViewStateEvent;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.ClassBeanConverter;
import com.evdanix.cet.fragment.forum.classlist.ClassListHelper;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.clockin.utils.TimeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyclassFragement extends BaseFragment {
    /**
     * Set on the first pull-to-refresh and never cleared, so after the user has pulled once, later
     * loads rely on the pull header instead of the loading overlay.
     */
    private boolean refreshRequested = false;
    /**
     * Set in onCreate and cleared on pause or once the overlay has been shown; with
     * refreshRequested it limits the loading overlay to the first load after creation.
     */
    private boolean resumed = false;
    PullToRefreshListView listView;
    ClassListAdapter adapter;
    LoadingLayout loadingLayout;
    RelativeLayout emptyLayout;
    TextView emptyText;
    List<ClassListBean> allClasses = new ArrayList<>();
    List<ClassListBean> filteredClasses = new ArrayList<>();
    /**
     * The list actually displayed; it is cleared and refilled in place rather than reassigned,
     * because the adapter is built on this same list instance.
     */
    List<ClassListBean> validClasses = new ArrayList<>();
    /**
     * When true, the next successful load shows the not-joined message instead of the list and
     * clears the flag, so it suppresses exactly one load.
     */
    private boolean skipNextLoad = false;

    /**
     * 已添加的已结束班级数量，最多显示5个
     */
    private int expiredCount = 0;
    @Override
    public void initData() {

    }

    /**
     * Must run after listView is assigned; the subclass calls it right after finding the views.
     */
    public void setupRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marked before reloading so this load does not bring up the full loading overlay
                // on top of the pull header.
                refreshRequested = true;
                refreshData();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the first refreshData after creation show the loading overlay.
        resumed = true;
        Log.d("login_debug", "MyclassFragement onCreate hascode = " + hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment comes back to the foreground, not only on first display.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }
    public void refreshData() {
        listView.setOnItemClickListener(null);
        listView.setClickable(false);
        listView.setFocusable(false);
        // Only the first load after onCreate, and only if the user has never pulled, shows the
        // overlay; clearing resumed keeps it from reappearing on later resumes.
        if(!refreshRequested&&resumed){
            showLoadingIndicator();
            resumed = false;
        }
        // A logged-out user gets the empty state without any request; the overlay is dismissed and
        // the list hidden.
        if(!LoginUserInfoHelper.getInstance().isLogin()){
            dismissLoading();
            if (listView != null) {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("你还没有购买过课程哦");
            }
            return;
        }
        fetchClassList();
    }
    /**
     * The callback's argument is not read; on success the data comes from AiClassFrameHelper and
     * is converted to this package's ClassListBean.
     */
    private void fetchClassList() {
        ClassListHelper listHelper = new ClassListHelper();
        listHelper.loadClassList(getContext(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                List<com.evdanix.ai_class.frame.ClassListBean> classList = AiClassFrameHelper.getClassList();
                List<ClassListBean> list = ClassBeanConverter.Companion.convertList(classList);
                if (!skipNextLoad) {
                    listHelper.prepareClassList(list);
                    listView.onRefreshComplete();
                    dismissLoading();
                    allClasses = list;
                    if (allClasses != null && allClasses.size() > 0) {
                        filteredClasses.clear();
                        filteredClasses = listHelper.filterClassList(ApplicationHelper.Companion.getMAppContext(), allClasses);
                        if (filteredClasses.size()>0){
                            validClasses.clear();
                            for (ClassListBean temp:filteredClasses){
                                // A class whose stop time is after now is ongoing and always kept;
                                // a finished one is kept only while expiredCount is below 5, so
                                // with eight finished classes only the first five in filter order
                                // appear. A stop time exactly equal to now matches neither branch
                                // and the class is dropped.
                                if (TimeHelper.getInstance().getCurrentTime() < temp.getClassStopTime()) {//进行中
                                    validClasses.add(temp);
                                }else {
                                    if (TimeHelper.getInstance().getCurrentTime() > temp.getClassStopTime()) {//已结束
                                        if (expiredCount < 5) {
                                            validClasses.add(temp);
                                            expiredCount++;
                                        }
                                    }
                                }
                            }
                        }else{
                            // Filtering left nothing, so the purchase message is shown and the
                            // sort-and-bind step below is skipped.
                            validClasses.clear();
                            if (listView != null) {
                                listView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyText.setText("你还没有购买过课程哦");
                            }
                        }

                        if (validClasses.size() > 0) {
                            Collections.sort(validClasses, new Comparator() {//排序规则：按状态类型升序,再按班级开班时间逆序排序(越近的时间越靠前)
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareClasses((ClassListBean) o1, (ClassListBean) o2);
                                }

                                // Lower statusType sorts first; within the same statusType the
                                // later classStartTime comes first. Example: (status 1, start 100)
                                // against (status 1, start 200) returns 1, so the start-200 class
                                // goes first; status 0 against status 1 returns -1 whatever the
                                // start times.
                                public int compareClasses(ClassListBean first, ClassListBean second) {
                                    if (first.getStatusType() < second.getStatusType()) {
                                        return -1;
                                    } else if (first.getStatusType() == second.getStatusType()) {
                                        if (first.getClassStartTime() > second.getClassStartTime()) {
                                            return -1;
                                        } else if (first.getClassStartTime() == second.getClassStartTime()){
                                            return 0;
                                        }
                                    }
                                    // Reached when first has the higher statusType, or the same
                                    // statusType and an earlier start.
                                    return 1;
                                }
                            });

                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // The adapter is created once per view, on validClasses; later
                            // loads only notify it.
                            if(adapter==null){
                                adapter = new ClassListAdapter(validClasses,getActivity());
                                listView.setAdapter(adapter);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            // Only announces a showing list when this fragment is the one the user
                            // sees; later visibility changes go through setUserVisibleHint.
                            if(getUserVisibleHint()){
                                EventBus.getDefault().post(new ViewStateEvent(true));
                            }
                            // Resets the finished-class cap for the next load; this runs only on
                            // the branch that bound a non-empty list.
                            expiredCount = 0;
                        }
                    } else {
                        if (listView != null) {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("你还没有购买过课程哦");
                        }
                    }
                } else {
                    // Consumes the one-shot flag, stops the refresh header and overlay, and shows
                    // the not-joined message instead of the loaded data.
                    skipNextLoad = false;
                    listView.onRefreshComplete();
                    dismissLoading();
                    if (listView != null) {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText("您还没有参加过班级哦");
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                // A failure turns the empty layout into a retry target whose listener reruns
                // refreshData; each failure replaces the previous listener.
                dismissLoading();
                if(listView!=null){
                    listView.onRefreshComplete();
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText("数据请求失败请点击刷新重试");
                    emptyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Performance tracing hooks wrap the retry click.
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            refreshData();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        Log.d("login_debug", "MyclassFragement onDestroyView hascode = " + hashCode());
        // Dropping the adapter makes the next successful load build a new one for the new list
        // view instead of notifying one bound to the destroyed view.
        if(adapter!=null){
            adapter.release();
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showLoadingIndicator() {
        // loadingLayout is null before the views are found and after the view is destroyed, so the
        // overlay calls are skipped then.
        if (loadingLayout == null)
            return;
        loadingLayout.showLoadingIndicator();
    }

    @Override
    public void dismissLoading() {
        if (loadingLayout == null)
            return;
        loadingLayout.removeLoadingView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posts true only when the fragment becomes visible with classes to show; being hidden or
        // having an empty list both post false.
        if(isVisibleToUser&&validClasses != null && validClasses.size() > 0){
            EventBus.getDefault().post(new ViewStateEvent(true));
        }else{
            EventBus.getDefault().post(new ViewStateEvent(false));
        }
    }
}
