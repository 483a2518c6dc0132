/*
 * Runs one forum home tab: a topic list inside a pull-to-refresh layout, a search box, and
 * placeholder screens for load failure, no network and empty data. The presenter is built with
 * this fragment as its view, starts the first load from setupViews, and reports back through the
 * show* callbacks. Pull-to-refresh asks the presenter for fresh topics, while load-more is handed
 * straight to the list view. Failure placeholders, login and logout events all restart loading by
 * calling autoRefresh(0) on the refresh layout. loadData must hand the fragment to the list view
 * through setup, and onDestroyView destroys the list before the base class tears the view down.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.util.ext.click
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.presenter.ForumShaiZhengPresenter
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVType
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.lidroid.xutils.util.ToastUtil
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.lt_fragment_forum_shai_zheng.*
import org.greenrobot.eventbus.Subscribe

/**
 * 论坛首页 shai_zheng 标签对应的 Fragment
 */
class ForumShaiZhengFragment : BaseFragment(), ForumShaiZhengView {

    /**
     * Created with the fragment itself, so presenter results come back through the
     * ForumShaiZhengView methods below.
     */
    private val presenter = ForumShaiZhengPresenter(this)

    override fun showLoadFailure(throwable: Throwable) {
        // The retry action clears state and refreshes again; the safe call skips the refresh when
        // the layout view is no longer present.
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            item_fragment_forum_shai_zheng_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showNoNetwork(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.noNet) {
            resetState()
            item_fragment_forum_shai_zheng_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showEmpty(throwable: Throwable) {
        // Unlike the failure placeholders, the empty placeholder is shown with no retry action.
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showRequestFailure(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            item_fragment_forum_shai_zheng_refresh_layout?.autoRefresh(0)
        }
    }

    override fun click(view: View) {
        when (view) {
            // The search box is the only view registered for clicks; its tab type
            // ForumListRVType.typeShaiZheng is passed on to the search screen.
            sq_item_fragment_forum_shai_zheng_search_view -> {
                activity?.apply {
                    SearchTopicActivity.open(this, ForumListRVType.typeShaiZheng)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_forum_shai_zheng
    }

    override fun setupViews() {
        Log.d(TAG, " business")
        // The first load passes null to the presenter and does not go through the refresh layout.
        presenter.load(null)
        item_fragment_forum_shai_zheng_refresh_layout.setOnRefreshListener {
            // Connectivity is checked before resetting anything, so an offline pull keeps the
            // current list, shows a toast and ends the refresh as failed.
            if (NetworkUtils2.isNetConnected(context)) {
                Log.d(TAG, " onRefresh")
                resetState()
                presenter.refreshTopics {
                    // Clearing the no-more-data flag after a fresh load lets load-more run again
                    // once an earlier page run has hit the end.
                    item_fragment_forum_shai_zheng_refresh_layout.setNoMoreData(false)
                    item_fragment_forum_shai_zheng_refresh_layout.finishRefresh(0)
                }
            } else {
                ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                item_fragment_forum_shai_zheng_refresh_layout.finishRefresh(false)
            }
        }
        item_fragment_forum_shai_zheng_refresh_layout.setOnLoadMoreListener {
            Log.d(TAG, " onLoadMore")
            resetState()
            // Paging is done by the list view itself, and a null or empty page marks the list as
            // having no more data.
            item_fragment_forum_shai_zheng_list_rv.loadMore { topics ->
                item_fragment_forum_shai_zheng_refresh_layout.finishLoadMore(0)
                if (topics.isNullOrEmpty()) {
                    item_fragment_forum_shai_zheng_refresh_layout.setNoMoreData(true)
                }
            }
        }

        // 搜索框
        sq_item_fragment_forum_shai_zheng_search_view.click(this)
    }

    override fun loadData() {
        item_fragment_forum_shai_zheng_list_rv.apply {
            // Nested scrolling is turned off on the list before it is set up with this fragment.
            isNestedScrollingEnabled = false
            setup(this@ForumShaiZhengFragment)
        }
        // The analytics event id is the SKU group id followed by "shaizheng".
        MobclickAgent.onEvent(activity, "${SkuHelper.GROUP_ID}shaizheng")
    }

    fun getListView(): ForumListRV {
        return item_fragment_forum_shai_zheng_list_rv
    }

    override fun showToast(toastContent: String) {
        ToastUtils.showToast(context, toastContent)
    }

    /**
     * Throws rather than returning null when the fragment is not attached to an activity.
     */
    override fun getHostContext4(): Context = activityOrThrow

    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        item_fragment_forum_shai_zheng_refresh_layout?.autoRefresh(0)
    }

    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        item_fragment_forum_shai_zheng_refresh_layout?.autoRefresh(0)
    }

    override fun onDestroyView() {
        // The list is destroyed before super.onDestroyView so its teardown runs while the view
        // still exists.
        item_fragment_forum_shai_zheng_list_rv?.destroy()
        super.onDestroyView()
    }

    override fun onPageShow() {
    }

    override fun onPageHide() {
    }

    companion object {
        private const val TAG = "ForumShaiZhengFragment"
    }
}
