/*
 * Shows a pull-to-refresh list of the posts this user has collected, bound through initList to
 * this fragment, the post-collect type and UserHelper.POST_PERSON_UID. setupViews starts the first
 * load with firstLoad. loadData wires the pull-down gesture to refreshData and the pull-up gesture
 * to loadMoreData, and each completion callback closes its gesture. resetState is called before
 * every refresh, load-more and retry. The show* callbacks swap in a substitute screen only while
 * the adapter holds no items.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.IBaseListView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView
import com.evdanix.library.duia_utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.lt_fragment_collect_post.*

class CollectPostFragment : BaseFragment(), IBaseListView {
    // The throwable is not inspected, so any error shows one fixed server-error toast and leaves
    // the current screen unchanged.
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

        // A retry only calls resetState and starts no load of its own; the substitute retry
        // actions below add autoRefresh for that.
        resetState()
    }

    override fun showNetError(throwable: Throwable) {
        // keep the current list on screen if it already has items
        fragment_collect_other_rv.adapter?.let {
            if (it.itemCount > 0) return
        }
        // autoRefresh(0) fires the OnRefreshListener from loadData with no delay, so a retry
        // reuses the refreshData path and its finishRefresh callback.
        showSubstitute(BaseSubstituteEnum.noNet) {
            resetState()
            fragment_mine_collect_other_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showEmpty(throwable: Throwable) {
        // With one or more rows shown, an empty response is ignored, so a later empty page keeps
        // the loaded list. A null adapter skips the check and shows the empty screen.
        fragment_collect_other_rv.adapter?.let {
            if (it.itemCount > 0) return
        }
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showLoadFail(throwable: Throwable) {
        fragment_collect_other_rv.adapter?.let {
            if (it.itemCount > 0) return
        }
        // The retry here matches the network-error screen: resetState, then an immediate
        // autoRefresh through the shared refresh listener.
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            fragment_mine_collect_other_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showToast(toastString: String) {
        ToastUtils.show(context, toastString)
    }

    override fun getLayoutId() = R.layout.lt_fragment_collect_post
    override fun setupViews() {
       fragment_collect_other_rv?.run {
           initList(this@CollectPostFragment, IForumListRVView.ForumConstants.collectPostType(), UserHelper.POST_PERSON_UID)
           // firstLoad gets an empty callback because no refresh gesture is running yet, so there
           // is no header or footer to finish.
           firstLoad { }
       }

    }

    override fun loadData() {
        fragment_mine_collect_other_refresh_layout?.apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    resetState()
                    fragment_collect_other_rv
                            ?.run {
                                // finishRefresh must be called from the completion callback, or
                                // the header stays in its refreshing state.
                                refreshData {
                                    fragment_mine_collect_other_refresh_layout?.finishRefresh()

                                }
                            }
                }
            })
        }
        fragment_mine_collect_other_refresh_layout?.apply {
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    resetState()
                    fragment_collect_other_rv
                            ?.run {
                                // finishLoadMore ends the footer animation so the next pull-up can
                                // trigger another loadMoreData.
                                loadMoreData {
                                    fragment_mine_collect_other_refresh_layout?.finishLoadMore()
                                }
                            }

                }

            })
        }
    }

    override fun click(view: View) {

    }


    override fun onDestroyView() {
        // release runs only when the activity is finishing and before super.onDestroyView, while
        // the synthetic view reference can still be read.
        if (activity!!.isFinishing) {
            fragment_collect_other_rv?.release()
        }
        super.onDestroyView()
    }

}
