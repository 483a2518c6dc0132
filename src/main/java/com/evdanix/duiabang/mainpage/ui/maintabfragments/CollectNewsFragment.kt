/*
 * Shows a pull-to-refresh list of the news items this user has collected, with the fragment
 * serving as the IBaseListView the list is bound to. setupViews passes this fragment, the
 * news-collect type and UserHelper.POST_PERSON_UID to initList, then starts the first load.
 * loadData then hooks the refresh layout's pull-down and pull-up gestures to refreshData and
 * loadMoreData, and each completion callback closes its gesture. Every refresh, load-more and
 * retry calls resetState first. The show* callbacks cover the list with a substitute screen only
 * while it has no rows.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.IBaseListView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.ext.loadInitial
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView
import com.evdanix.library.duia_utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.lt_fragment_collect_news.*

class CollectNewsFragment : BaseFragment() ,IBaseListView{
    // The throwable is ignored, so every error shows the same server-error toast and leaves any
    // substitute screen as it is.
    override fun showError(throwable: Throwable) {
        val mobile_wrong_server_exception = getString(R.string.mobile_wrong_server_exception)
        showToast(mobile_wrong_server_exception)
    }

    override fun getHostContext(): Context {
        return activityOrThrow as Context
    }

    override fun showLoading() {
        showSubstitute(BaseSubstituteEnum.loading)
    }
    override fun onRetry() {
        resetState()
    }

    override fun showNetError(throwable: Throwable) {
        // keep the current list on screen if it already has items
        fragment_collect_news_rv.adapter?.let {
            if (it.itemCount > 0) return
        }
        // The retry calls resetState, then autoRefresh(0), which starts a refresh at once. That
        // fires the OnRefreshListener set in loadData, so a retry follows the same refreshData
        // path as a manual pull.
        showSubstitute(BaseSubstituteEnum.noNet) {
            resetState()
            fragment_mine_collect_news_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showEmpty(throwable: Throwable) {
        // The guard works as in showNetError: an empty later page never hides rows already shown.
        // If the adapter is null, the code falls through to the empty screen.
        fragment_collect_news_rv.adapter?.let {
            if (it.itemCount > 0) return
        }
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showLoadFail(throwable: Throwable) {
        fragment_collect_news_rv.adapter?.let {
            if (it.itemCount > 0) return
        }
        // The retry uses the same resetState-then-autoRefresh path as the network-error screen, so
        // both failure screens recover the same way.
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            fragment_mine_collect_news_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showToast(toastString: String) {
        ToastUtils.show(context, toastString)
    }

    override fun getLayoutId() = R.layout.lt_fragment_collect_news
    override fun setupViews() {
       // The block runs only when the view is not null. initList must come before loadInitial so
       // the list already has its owner, type and user id when loading starts.
       fragment_collect_news_rv
               ?.run { initList(this@CollectNewsFragment, IForumListRVView.ForumConstants.collectNewsType(), UserHelper.POST_PERSON_UID)
                   loadInitial()}

    }

    override fun loadData() {
        fragment_mine_collect_news_refresh_layout?.apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    resetState()
                    fragment_collect_news_rv
                            ?.run {
                                // finishRefresh in the completion callback ends the header
                                // animation. Without it, the layout would stay in its refreshing
                                // state and block further pulls.
                                refreshData {
                                    fragment_mine_collect_news_refresh_layout?.finishRefresh()

                                }
                            }
                }
            })
        }
        fragment_mine_collect_news_refresh_layout?.apply {
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    resetState()
                    fragment_collect_news_rv
                            ?.run {
                                // finishLoadMore closes the footer the same way finishRefresh
                                // closes the header, so the next pull-up can fire.
                                loadMoreData {
                                    fragment_mine_collect_news_refresh_layout?.finishLoadMore()
                                }
                            }

                }

            })
        }
    }

    override fun click(view: View) {

    }


    override fun onDestroyView() {
        // The list is released only when the host activity is finishing; a view destroyed while
        // the activity lives on skips it. It runs before super.onDestroyView so the synthetic view
        // reference is still reachable.
        if (activity!!.isFinishing) {
            fragment_collect_news_rv?.release()
        }
        super.onDestroyView()
    }

}
