/*
 * Shows one SKU's goods list with a pull-to-refresh RecyclerView and an auto-scrolling pager of
 * recent purchases, acting as the ForumView that ForumPresenter fills. The SKU id is read in
 * onCreateView and used to build the presenter in onActivityCreated; initViews then wires the
 * views and starts the first load. Two flags carry work across lifecycle calls: reloadOnResume
 * asks for a full reload at the next onResume, and needsReloadOnVisible records that pager
 * auto-scroll was stopped and should restart when the tab is shown again. EventBus registration
 * spans onCreateView to onDestroyView so payment events can reach the fragment.
 */
package com.evdanix.cet.fragment.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.forum.view.GoodsListAdapter;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.application.PaySuccessEvent;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.forum.presenter.ForumPresenter;
import com.evdanix.cet.fragment.forum.tab.ForumRefreshListener;
import com.evdanix.cet.fragment.forum.tab.ForumView;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.RedDotManager;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.lidroid.xutils.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pay.clientZfb.PayClient;
import pay.freelogin.WapJumpUtils;

public class GoodsListFragment2 extends BaseFragment implements ForumView {
    /**
     * Key of the nested bundle that onSaveInstanceState writes and onCreateView reads back.
     */
    private static String saveStateKey = "BUNDLE_KEY_SAVE_STATE";
    private GoodsListAdapter adapter;
    private List<CetGoodsEntity> goodsList;
    private LoadingLayout loadingLayout;
    private boolean pendingParentRefresh;
    private ForumPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RecentBuyCardViewPager recentBuyViewPager;
    private RecyclerView recyclerView;
    private View rootView;
    private int skuId;
    /**
     * Set whenever auto-scroll is stopped on pause or hide, or deferred because the tab was
     * hidden; onResume and setUserVisibleHint clear it when they restart scrolling.
     */
    private boolean needsReloadOnVisible = false;
    /**
     * Set by a free goods click or a PaySuccessEvent; the next onResume clears it and restarts the
     * presenter.
     */
    private boolean reloadOnResume = false;

    @Override
    public void initData() {
    }

    public static GoodsListFragment2 newInstance(int skuId) {
        GoodsListFragment2 fragment = new GoodsListFragment2();
        Bundle args = new Bundle();
        // Same key onCreateView reads when no saved state bundle exists.
        args.putInt("BUNDLE_KEY_SKU_ID", skuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2", container);
        this.rootView = inflater.inflate(R.layout.fragment_goods_list2, container, false);
        // Saved state wins over arguments: after recreation the nested bundle is used, on first
        // creation the arguments, and with neither skuId keeps its default 0. For example,
        // newInstance(5) gives skuId 5 until a saved bundle supplies its own value.
        Bundle savedBundle = (savedInstanceState == null || savedInstanceState.getBundle(saveStateKey) == null) ? getArguments() != null ? getArguments() : null : savedInstanceState.getBundle(saveStateKey);
        if (savedBundle != null) {
            this.skuId = savedBundle.getInt("BUNDLE_KEY_SKU_ID", 0);
        }
        // Paired with the unregister at the start of onDestroyView, so each view creation has one
        // matching registration.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        View view = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreate because skuId is only known once onCreateView has
        // read it.
        this.presenter = new ForumPresenter(this, this.skuId);
        initViews();
    }

    private void initViews() {
        // showGoods refills this list in place and calls notifyDataSetChanged, and
        // onGoodsItemClick indexes into it by adapter position.
        this.goodsList = new ArrayList();
        this.adapter = new GoodsListAdapter(this.goodsList, this);
        this.loadingLayout = (LoadingLayout) this.rootView.findViewById(R.id.goods_loading_ll);
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.goods_list_swipe_refresh_layout);
        this.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.cet_color5));
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.goods_prlv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecentBuyCardViewPager recentBuyCardViewPager = (RecentBuyCardViewPager) this.rootView.findViewById(R.id.goods_recent_buy_vp);
        this.recentBuyViewPager = recentBuyCardViewPager;
        recentBuyCardViewPager.setOffscreenPageLimit(3);
        this.recyclerView.setAdapter(this.adapter);
        // Shows the loading indicator before presenter.start so the first request has a visible
        // spinner.
        hideLoadingState();
        this.presenter.start();
        bindListeners();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
        super.onResume();
        Log.d("GoodsListFragment", "onResume() mOnResumeNeedReloadData = " + this.reloadOnResume);
        // A pending reload takes priority: it releases the adapter, clears needsReloadOnVisible
        // and restarts the presenter. Otherwise auto-scroll resumes only if it was stopped and
        // this tab is the visible one.
        if (this.reloadOnResume) {
            this.reloadOnResume = false;
            GoodsListAdapter goodsListAdapter = this.adapter;
            if (goodsListAdapter != null) {
                goodsListAdapter.release();
            }
            this.needsReloadOnVisible = false;
            this.presenter.start();
        } else if (this.needsReloadOnVisible && getUserVisibleHint()) {
            this.needsReloadOnVisible = false;
            this.recentBuyViewPager.startAutoScroll();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
    }

    private void reportSku() {
        RedDotManager.INSTANCE.removeRedDot(this.skuId);
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        this.recentBuyViewPager.stopAutoScroll();
        // Marks scrolling as stopped so the next onResume or visible hint restarts it.
        this.needsReloadOnVisible = true;
    }

    private void bindListeners() {
        this.loadingLayout.setOnClickListener(view -> onLoadingLayoutClick(view));
        this.refreshLayout.setOnRefreshListener(() -> onPullRefresh());
        this.adapter.setOnItemClickListener((quickAdapter, view, position) -> onGoodsItemClick(quickAdapter, view, position));
    }

    /**
     * The retry tap on the loading layout calls only loadGoods, unlike pull refresh, which calls
     * the full presenter.start.
     */
    private void onLoadingLayoutClick(View v) {
        GoodsListAdapter goodsListAdapter = this.adapter;
        if (goodsListAdapter != null) {
            goodsListAdapter.release();
        }
        this.presenter.loadGoods();
    }

    /**
     * Offline, no request is made: the spinner is stopped at once and a toast is shown. Online,
     * the adapter is released and the presenter restarts.
     */
    private void onPullRefresh() {
        if (NetworkUtils2.isNetworkConnected()) {
            GoodsListAdapter goodsListAdapter = this.adapter;
            if (goodsListAdapter != null) {
                goodsListAdapter.release();
            }
            this.presenter.start();
            return;
        }
        this.refreshLayout.setRefreshing(false);
        showToast("您已断开连接");
    }

    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (NetworkUtils2.isNetworkConnected()) {
            CetGoodsEntity goods = this.goodsList.get(position);
            // The goods id is passed as a string; the detail page opens before the charge check,
            // so both free and paid goods navigate.
            WapJumpUtils.jumpToGoodsDetail(this.activity, goods.getId() + "", PayClient.GoodsType.goodsList.getValue(), AppUtils.getJumpExtra(this.activity), "r_splbggwzczc_goodsregister", false);
            // Only free goods (charge 0) mark the list for reload on return; paid goods rely on
            // PaySuccessEvent setting the same flag.
            if (goods.getCharge() == 0) {
                this.reloadOnResume = true;
                return;
            }
            return;
        }
        ToastUtil.showToast(MyApp.getInstance(), MyApp.getInstance().getString(R.string.no_network));
    }

    @Override
    public void showGoods(List<CetGoodsEntity> list) {
        // A null or empty list leaves the current items on screen; empty states are shown only
        // through showEmpty.
        if (list != null && list.size() != 0) {
            this.goodsList.clear();
            this.goodsList.addAll(list);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRecentBuy(List<RecentBuyEntity> list) {
        RecentBuyCardViewPager recentBuyCardViewPager = this.recentBuyViewPager;
        if (recentBuyCardViewPager == null) {
            return;
        }
        if (list != null && list.size() != 0) {
            recentBuyCardViewPager.setVisibility(View.VISIBLE);
            this.recentBuyViewPager.setAdapter(new RecentBuyVpAdapter(this.context, list));
            // Stop then start restarts scrolling for the new adapter; a hidden tab defers it
            // through needsReloadOnVisible.
            if (getUserVisibleHint()) {
                this.recentBuyViewPager.stopAutoScroll();
                this.recentBuyViewPager.startAutoScroll();
            } else {
                this.needsReloadOnVisible = true;
            }
            return;
        }
        showRecentBuyEmpty();
    }

    @Override
    public void showRecentBuyEmpty() {
        RecentBuyCardViewPager recentBuyCardViewPager = this.recentBuyViewPager;
        if (recentBuyCardViewPager == null) {
            return;
        }
        // Detaches the adapter and stops scrolling along with hiding the pager, so a hidden pager
        // doesn't keep advancing pages.
        recentBuyCardViewPager.setAdapter(null);
        this.recentBuyViewPager.setVisibility(View.GONE);
        this.recentBuyViewPager.stopAutoScroll();
    }

    public void reloadGoods() {
        GoodsListAdapter goodsListAdapter = this.adapter;
        if (goodsListAdapter != null) {
            goodsListAdapter.release();
        }
        this.presenter.loadGoods();
    }

    /**
     * Returns to the content state: list visible, both loading and exception views removed,
     * spinner stopped.
     */
    @Override
    public void hideLoading() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.loadingLayout.removeLoadingView();
        this.loadingLayout.removeExceptionView();
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Hides the list and shows the loading layout's no-network view.
     */
    @Override
    public void showLoading() {
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.loadingLayout.removeLoadingView();
        this.loadingLayout.showNoNetwork();
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Hides the list and shows the load-failed view.
     */
    @Override
    public void showNetworkError() {
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.loadingLayout.removeLoadingView();
        this.loadingLayout.showLoadFailed();
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.loadingLayout.removeLoadingView();
        this.loadingLayout.showNoData();
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Shows the loading indicator; initViews calls it before the first load.
     */
    public void hideLoadingState() {
        this.loadingLayout.showLoadingIndicator();
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_SKU_ID", this.skuId);
        // Saved as a nested bundle under saveStateKey, the shape onCreateView checks first.
        outState.putBundle(saveStateKey, bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("FragmentLeftcycle", "ForumFragement setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        // The pager may not exist yet, since the hint can arrive before onActivityCreated runs
        // initViews.
        if (this.recentBuyViewPager != null) {
            if (isVisibleToUser) {
                if (this.needsReloadOnVisible) {
                    this.needsReloadOnVisible = false;
                    this.recentBuyViewPager.startAutoScroll();
                }
            } else {
                this.recentBuyViewPager.stopAutoScroll();
                this.needsReloadOnVisible = true;
            }
        }
        // Adapter animations, parent refresh and red-dot removal run only when the tab turns
        // visible inside a shown parent. The parent's onRefresh is called only for the tab whose
        // skuId equals the current SKU.
        if (isVisibleToUser && getParentFragment() != null && !getParentFragment().isHidden()) {
            GoodsListAdapter goodsListAdapter = this.adapter;
            if (goodsListAdapter != null) {
                goodsListAdapter.resumeAnimations();
            }
            Fragment fragment = getParentFragment();
            if (fragment == null) {
                this.pendingParentRefresh = true;
            } else if ((fragment instanceof ForumRefreshListener) && this.skuId == SkuHelper.INSTANCE.getSKU_ID_CURRENT()) {
                ((ForumRefreshListener) fragment).onRefresh();
            }
            // Removes the red dot for this SKU each time the tab is shown.
            reportSku();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // A refresh deferred for lack of a parent is delivered here. The flag is cleared only if
        // the parent is a ForumRefreshListener and this is the current SKU, while the red dot is
        // removed either way.
        if (this.pendingParentRefresh) {
            Fragment fragment = getParentFragment();
            if (fragment != null && (fragment instanceof ForumRefreshListener) && this.skuId == SkuHelper.INSTANCE.getSKU_ID_CURRENT()) {
                ForumRefreshListener refreshListener = (ForumRefreshListener) fragment;
                refreshListener.onRefresh();
                this.pendingParentRefresh = false;
            }
            reportSku();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Unregisters first, so no PaySuccessEvent arrives while the views are being torn down;
        // then it releases the adapter, stops scrolling and calls presenter.refresh before super.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        GoodsListAdapter goodsListAdapter = this.adapter;
        if (goodsListAdapter != null) {
            goodsListAdapter.release();
        }
        this.recentBuyViewPager.stopAutoScroll();
        this.presenter.refresh();
        super.onDestroyView();
    }

    @Subscribe
    public void onPaySuccess(PaySuccessEvent event) {
        Log.d("GoodsListFragment", "PaySuccessEvent");
        // Only sets the flag; the reload itself happens in the next onResume, once the user
        // returns.
        this.reloadOnResume = true;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
    }
}
