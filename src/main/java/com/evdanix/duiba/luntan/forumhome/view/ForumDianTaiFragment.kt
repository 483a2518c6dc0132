/*
 * Hosts a topic list inside a pull-to-refresh layout. `loadData` sets up the list, loads its first
 * page, and wires the refresh, load-more and search-click handlers. Login and logout events, as
 * well as the retry actions of the error screens, all call `autoRefresh(0)`, which runs the
 * refresh listener set in `loadData`. Refresh checks the network before reloading, while load more
 * does not. The list is released when the view is destroyed.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.library.duia_utils.ToastUtils
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.lt_fragment_forum_dian_tai.*
import org.greenrobot.eventbus.Subscribe

/**
 * Describe : forum home fragment forum dian tai 论坛首页的电台
 */
class ForumDianTaiFragment : BaseFragment(), ForumHomeView {
    override fun getHostContext(): Context {
        return activityOrThrow as Context
    }

    override fun onPageShow() {

    }

    override fun onPageHide() {

    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_forum_dian_tai
    }

    override fun setupViews() {

    }

    override fun showToast(toastString: String) {
        ToastUtils.showToast(context, toastString)
    }

    override fun loadData() {
        item_fragment_forum_dian_tai_list_rv.isNestedScrollingEnabled = false
        item_fragment_forum_dian_tai_list_rv.setup(this@ForumDianTaiFragment)
        item_fragment_forum_dian_tai_list_rv.loadFirstPage()
        item_fragment_forum_dian_tai_refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // When offline, the list is left untouched, a toast is shown and the refresh is
                // ended as failed.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    resetState()
                    item_fragment_forum_dian_tai_list_rv.refresh {
                        // Clears a no-more-data flag set by an earlier load more, so paging works
                        // again after the reload.
                        item_fragment_forum_dian_tai_refresh_layout.setNoMoreData(false)//恢复没有更多数据的原始状态
                        item_fragment_forum_dian_tai_refresh_layout.finishRefresh(0)//结束刷新
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                    item_fragment_forum_dian_tai_refresh_layout.finishRefresh(false)//传入false表示刷新失败
                }
            }
        })
        item_fragment_forum_dian_tai_refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                resetState()
                item_fragment_forum_dian_tai_list_rv.loadMore {
                    if (it.isNullOrEmpty()) {
                        // A null or empty page blocks further load-more gestures until a
                        // successful refresh resets the flag.
                        item_fragment_forum_dian_tai_refresh_layout.setNoMoreData(true)//设置没有更多数据的状态
                    }
                    // The load-more animation is finished whether or not the page had items.
                    item_fragment_forum_dian_tai_refresh_layout.finishLoadMore(0)////完成刷新
                }
            }
        })
        // Taps on the search view are sent to `click`.
        ClickUtils.setOnClick(sq_item_fragment_forum_dian_tai_search_view, this)
    }

    /**
     * Uses a safe call because an event can arrive after the view is gone.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
    }

    /**
     * Logging out triggers the same immediate refresh as logging in.
     */
    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
    }

    override fun onDestroyView() {
        // Released before `super.onDestroyView` while the synthetic view reference still resolves,
        // and the safe call covers a null view.
        item_fragment_forum_dian_tai_list_rv?.release()
        super.onDestroyView()
    }

    override fun click(v: View) {
        when (v) {
            sq_item_fragment_forum_dian_tai_search_view -> {
                // The event id is the group id followed by a fixed suffix, for example group 5
                // gives "5diantaisousuo".
                MobclickAgent.onEvent(context, SkuHelper.GROUP_ID.toString() + "diantaisousuo")
                // Search opens only while the fragment is attached to an activity, and it passes
                // the list type from `ForumConstants`.
                activity?.let { SearchTopicActivity.start(it, IForumListRVView.ForumConstants.getDianTaiType()) }
            }
        }
    }

    override fun showNoNetwork(throwable: Throwable) {
        // Retrying from the no-network screen resets state and refreshes through the refresh
        // listener, so the network check runs again.
        showSubstitute(BaseSubstituteEnum.noNet) {
            resetState()
            item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showEmpty(throwable: Throwable) {
        // The empty state is shown without a retry action, unlike the other substitute screens.
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showRequestFailure(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
        }
    }

    /**
     * Handles a failed load the same way as a failed request: the error screen retries by
     * resetting and refreshing.
     */
    override fun showLoadFailure(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
        }
    }
}
