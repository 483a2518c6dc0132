/*
 * Hosts the home page as a stack of eight child fragments inside a pull-to-refresh scroll view,
 * and tracks for each child whether cached content was shown and whether its network load
 * succeeded. Children report through setTitleWithFlag (cache) and setSubtitleWithFlag (network),
 * keyed by class name. When every child has reported, the loading overlay is dismissed, the child
 * containers are reordered by each child's requested position, and a failure or no-network state
 * appears if none succeeded. Pull-to-refresh, a tap on that state, or a resume after a failed load
 * clears the network results and reloads each refreshable child.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivityChildFragmentBase;
import com.evdanix.cet.fragment.home_page_main.presenter.GuideWxPresenter;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.view.dialog.HomePageGuideEntranceFragment;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.evdanix.v2tongji.StatsAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.Disposable;

public class MainPageFragment extends MainActivityChildFragmentBase implements SubscribableView {

    PullToRefreshScrollView pullToRefreshScrollView;
    ViewGroup pullToRefreshLayout;
    LoadingLayout loadingLayout;
    SimpleDraweeView labelView;
    /**
     * Set by setRefreshListener, so the pull listener is installed once, on the first network
     * report from any child, not when the view is created.
     */
    boolean refreshListenerSet = false;

    /**
     * 所有子fragment
     */
    private int[] childFragmentIds = new int[]{
            R.id.main_page_ad_banner_fragment,                       // 广告
            R.id.main_page_exam_time_fragment,                       // 倒计时
            R.id.main_page_ability_evalution_entrance_fragment,      // 测试
            R.id.main_page_special_project_fragment,                 // 真专项
            R.id.main_page_recommend_study_fragment,                 // 推荐学习
            R.id.main_page_lately_living_fragment,                   // 近期直播
            R.id.main_page_recommend_more_study_fragment,            // 推荐学习
            R.id.main_page_study_forum_fragment                      // 学习圈
    };
    /**
     * Number of network reports needed before the page counts as loaded; allNetLoaded compares the
     * map size against it.
     */
    private int childFragmentCount = childFragmentIds.length;
    /**
     * Child class name to whether that child showed cached content; filled by setTitleWithFlag,
     * and forced to true by any successful network load. It is never cleared, so it remembers
     * content shown in earlier rounds.
     */
    private Map<String, Boolean> childCacheState = new HashMap<>();
    /**
     * Child class name to the result of its latest network load for the current round; cleared by
     * refreshChildFragments at the start of each reload.
     */
    private Map<String, Boolean> childNetState = new HashMap<>();
    /**
     * The presenter receives this fragment as its view; the guide entrance callbacks and
     * disposables below come through that interface.
     */
    GuideWxPresenter presenter = new GuideWxPresenter(this);
    /**
     * Stays true until the first full round of network reports completes; until then
     * pull-to-refresh, taps on the loading layout and the resume retry do nothing.
     */
    boolean isFirstLoading = true;

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Performance-session markers bracket each lifecycle super call, here and in the other
        // lifecycle overrides.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        pullToRefreshScrollView = view.findViewById(R.id.main_page_pull_to_refresh_sv);
        pullToRefreshLayout = view.findViewById(R.id.main_page_pull_to_refresh_layout);
        loadingLayout = view.findViewById(R.id.main_page_load_state_layout);
        labelView = view.findViewById(R.id.main_page_lable_sdv);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) labelView.getLayoutParams();
        // The label is offset by ImmersionBar.getStatusBarHeight(activity) plus 10dp, and the scroll view by the same value
        // plus 55dp, so the list starts below the label.
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(activity) + ScreenUtils2.dpToPx(context, 10);
        // Setting the same, already mutated params object requests a new layout, so the changed
        // top margin takes effect.
        labelView.setLayoutParams(labelView.getLayoutParams());
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) pullToRefreshScrollView.getLayoutParams();
        layoutParams1.topMargin = ImmersionBar.getStatusBarHeight(activity) + ScreenUtils2.dpToPx(context, 55);
        pullToRefreshScrollView.setLayoutParams(pullToRefreshScrollView.getLayoutParams());
        super.adjustForStatusBar(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
        super.onResume();
        // The guide request runs on every resume, whatever the load state of the children.
        presenter.requestGuideWx();
        boolean hasNetSuccessed = hasNetSuccess();
        // Retries only after a completed round in which no child succeeded. During the first load,
        // or after at least one success, resuming does not reload.
        if (!isFirstLoading && !hasNetSuccessed) {
            loadingLayout.showLoadingIndicator();
            refreshChildFragments();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
        StatsAgent.onFragmentResume(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        StatsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        StatsAgent.onFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void setTitleWithFlag(String childFragmentClassName, boolean showOrHide) {
        Log.d(MainPageFragment.class.getSimpleName(), "onChildFragmentLoadCacheEnd() " +
                "childFragmentClassName = " + childFragmentClassName +
                " ,showOrHide = " + showOrHide);
        // A later report for the same child overwrites the earlier flag.
        childCacheState.put(childFragmentClassName, showOrHide);
    }

    @Override
    public void setSubtitleWithFlag(String childFragmentClassName, boolean isSuccess) {
        Log.d(MainPageFragment.class.getSimpleName(), "onChildFragmentLoadNetEnd() " +
                "childFragmentClassName = " + childFragmentClassName +
                " ,isSuccess = " + isSuccess);
        if (!refreshListenerSet) {
            setRefreshListener();
        }
        // Keys are class names, so a second report from the same class overwrites its entry and
        // does not raise the count.
        childNetState.put(childFragmentClassName, isSuccess);
        // Example: after refreshChildFragments the map is empty; the round ends only when the
        // eighth distinct key arrives, and only then are the overlay, pull indicator and ordering
        // updated.
        if (allNetLoaded()) {
            isFirstLoading = false;
            loadingLayout.removeLoadingView();
            loadingLayout.setEnabled(false);
            loadingLayout.setClickable(false);
            // Ends the pull indicator of a pull-to-refresh round, which is reported through this
            // same path.
            pullToRefreshScrollView.onRefreshComplete();
            reorderChildViews();
            // A failed round keeps the overlay hidden but shows a failure state over it via
            // updateLoadState; one success anywhere is enough to skip this.
            if (!hasNetSuccess()) {
                updateLoadState();
            }
        }
        // Runs after the round check, so a success also counts as shown content for later
        // hasCachedShown checks.
        if (isSuccess) {
            childCacheState.put(childFragmentClassName, true);
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Ties the subscription to the base class's view lifetime rather than holding it here.
        super.disposeOnDestroyView(disposable);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void onViewLoaded() {
        HomePageGuideEntranceFragment homePageGuideEntranceFragment = new HomePageGuideEntranceFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.add(
                R.id.guide_entrance_fragment_layout,
                homePageGuideEntranceFragment,
                HomePageGuideEntranceFragment.class.getName()
        );
        // Allows the add to commit even after the fragment's state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onViewHidden() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment homePageGuideEntranceFragment =
                childFragmentManager.findFragmentByTag(HomePageGuideEntranceFragment.class.getName());
        // Nothing happens if the guide fragment was never added or was already removed.
        if (homePageGuideEntranceFragment != null) {
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.remove(homePageGuideEntranceFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 刷新内容
     */
    private void refreshChildFragments() {
        // Clearing first restarts the count used by allNetLoaded, so the round ends only after
        // every child reports again.
        childNetState.clear();
        for (int i = 0; i < childFragmentCount; i++) {
            int childFragmentId = childFragmentIds[i];
            Fragment childFragment = getChildFragmentManager().findFragmentById(childFragmentId);
            // Children not implementing RefreshableView are skipped and will not report again, so
            // the round completes only if they are keyed by a class that does.
            if (childFragment instanceof RefreshableView) {
                RefreshableView refreshableView = (RefreshableView) childFragment;
                refreshableView.refreshContent();
            }
        }
    }

    /**
     * 更新加载状态
     */
    private void updateLoadState() {
        boolean hasCacheShow = hasCachedShown();
        boolean hasNet = NetworkUtils.isNetworkAvailable(context);
        // With cached content already on screen, or with a network connection, the failure is
        // shown as a load failure; only with neither is it shown as no network.
        if (hasCacheShow || hasNet) {
            loadingLayout.showLoadFailed();
            bindLoadingLayout();
        } else {
            loadingLayout.showNoNetwork();
            bindLoadingLayout();
        }
    }

    /**
     * 缓存是否已经展示？
     */
    private boolean hasCachedShown() {
        Set<String> keySet = childCacheState.keySet();
        for (String key : keySet) {
            boolean showOrHide = childCacheState.get(key);
            if (showOrHide) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绑定加载状态布局
     */
    private void bindLoadingLayout() {
        loadingLayout.setEnabled(true);
        loadingLayout.setClickable(true);
        // A tap retries via onLoadingClick; the listener is installed again on each failed round.
        loadingLayout.setOnClickListener(v -> {
            onLoadingClick(v);
        });
    }

    /**
     * loadingLayout被点击
     */
    private void onLoadingClick(View v) {
        // Ignores taps before the first round completes.
        if (isFirstLoading) {
            return;
        }
        // Disabled while reloading so repeated taps do not start overlapping rounds; the next
        // failed round enables it again.
        loadingLayout.setEnabled(false);
        loadingLayout.setClickable(false);
        loadingLayout.showLoadingIndicator();

        refreshChildFragments();
    }

    /**
     * 是否所有子fragment网络数据加载完成
     */
    private boolean allNetLoaded() {
        return childNetState.size() == childFragmentCount;
    }

    /**
     * 是否有子fragment网络数据加载成功？
     */
    private boolean hasNetSuccess() {
        // True as soon as any child's latest network result is true; false for an empty map, as
        // right after a refresh.
        Set<String> keySet = childNetState.keySet();
        for (String key : keySet) {
            boolean isSuccess = childNetState.get(key);
            if (isSuccess) {
                return true;
            }
        }
        return false;
    }

    /**
     * 给组件排队
     */
    private void reorderChildViews() {
        // Maps a child's container id to the container id of the section it wants to sit next to.
        Map<Integer, Integer> mCaptureIds = new HashMap<>();
        List<View> mCaptures = new ArrayList<>();
        List<View> mPrivCaptures = new ArrayList<>();
        List<View> orderedChildAtList = new ArrayList<>();
        int[] orderedChildFragmentIds = childFragmentIds;
        for (int i : orderedChildFragmentIds) {
            Fragment fragment = getChildFragmentManager().findFragmentById(i);
            // The child fragment's container view, looked up by the same id as the fragment.
            View view = pullToRefreshLayout.findViewById(i);
            if (fragment instanceof MainPageStateProvider) {
                MainPageStateProvider stateProvider = (MainPageStateProvider) fragment;
                MainPageSection marginTo = stateProvider.getPrimaryPosition();
                MainPageSection marginBelow = stateProvider.getSecondaryPosition();
                // A primary position places the view before its target section, and takes
                // precedence over a secondary position, which places the view after it.
                if (marginTo != MainPageSection.NONE) {
                    mCaptures.add(view);
                    mCaptureIds.put(i, marginTo.getViewId());
                } else if (marginBelow != MainPageSection.NONE) {
                    mPrivCaptures.add(view);
                    mCaptureIds.put(i, marginBelow.getViewId());
                } else {
                    orderedChildAtList.add(view);
                }
            } else {
                orderedChildAtList.add(view);
            }
        }
        boolean changed = false;
        // Without any anchored view there is nothing to place captured views around, so the layout
        // is left as is.
        if (orderedChildAtList.size() == 0) {
            return;
        }
        // 目前的id顺序
        int count = pullToRefreshLayout.getChildCount();
        List<View> originViewList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            originViewList.add(pullToRefreshLayout.getChildAt(i));
        }
        List<View> newOrderedList = new ArrayList<>();
        for (int i = 0; i < orderedChildAtList.size(); i++) {
            View mPrevCapture = orderedChildAtList.get(i);
            // Checks whether any captured view targets this anchored view.
            boolean findSub = mCaptureIds.containsValue(mPrevCapture.getId());
            if (findSub) {
                for (int j = 0; j < mCaptures.size(); j++) {
                    View mCapture = mCaptures.get(j);
                    // Integer-to-int comparison unboxes, so ids are compared by value. Example:
                    // with children A, B, C where B asks to be before C, the new order is A, B, C.
                    if (mCaptureIds.get(mCapture.getId()) == orderedChildAtList.get(i).getId()) {
                        newOrderedList.add(mCapture);
                    }
                }
            }
            // Only captured views whose target is an anchored view appear in the new list; views
            // are re-added from this list alone.
            newOrderedList.add(mPrevCapture);
            if (findSub) {
                for (int j = 0; j < mPrivCaptures.size(); j++) {
                    View morePrevCapture = mPrivCaptures.get(j);
                    if (mCaptureIds.get(morePrevCapture.getId()) == orderedChildAtList.get(i).getId()) {
                        newOrderedList.add(morePrevCapture);
                    }
                }
            }
        }
        // Continuing the example, an original order A, C, B differs at index 1, so the children
        // are rebuilt; if every index matches, the layout is left untouched.
        for (int i = 0; i < newOrderedList.size(); i++) {
            if (originViewList.indexOf(newOrderedList.get(i)) != i) {
                changed = true;
                break;
            }
        }
        if (changed) {
            pullToRefreshLayout.removeAllViews();
            for (int i = 0; i < newOrderedList.size(); i++) {
                pullToRefreshLayout.addView(newOrderedList.get(i));
            }
        }
    }

    private void setRefreshListener() {
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.d(MainPageFragment.class.getSimpleName(), "main_page_pull_to_refresh_sv onRefresh ");
                // A pull during the first load is ended at once without reloading.
                if (isFirstLoading) {
                    pullToRefreshScrollView.onRefreshComplete();
                    return;
                }
                refreshChildFragments();
            }
        });
        refreshListenerSet = true;
    }
}
