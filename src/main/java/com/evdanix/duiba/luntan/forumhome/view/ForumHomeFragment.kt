package com.evdanix.duiba.luntan.forumhome.view

import android.view.View
import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.library.duia_utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The forum home: the circle's topics, newest first; pull down to refresh, pull up for the next
 * page. A failed first page shows the no-network or failed placeholder with a retry.
 */
open class ForumHomeFragment : BaseFragment(), BaseView {

    override fun getLayoutId(): Int = R.layout.lt_fragment_forum_home

    private fun list(): ForumListRV? = view?.findViewById(R.id.lt_forum_home_list_rv)

    private fun refreshLayout(): SmartRefreshLayout? = view?.findViewById(R.id.lt_forum_home_refresh_layout)

    override fun loadData() {
        refreshLayout()?.setOnRefreshListener {
            resetState()
            list()?.refresh { refreshLayout()?.finishRefresh() }
        }
        refreshLayout()?.setOnLoadMoreListener {
            list()?.loadMore { page ->
                refreshLayout()?.finishLoadMore()
                if (page != null && page.isEmpty()) refreshLayout()?.setNoMoreData(true)
            }
        }
    }

    override fun setupViews() {
        ClickUtils.setOnClick(view?.findViewById(R.id.lt_forum_home_post_tv), this)
        list()?.let {
            it.initForumHome(this)
            it.loadFirst { }
        }
    }

    override fun click(view: View) {
        if (view.id == R.id.lt_forum_home_post_tv) {
            SendTopicActivity.start(requireActivity(), 1)
        }
    }

    override fun showLoading() {
        showSubstitute(BaseSubstituteEnum.loading)
    }

    override fun hideLoading() {
        resetState()
    }

    override fun showNoNet(throwable: Throwable) {
        if ((list()?.adapter?.itemCount ?: 0) > 0) {
            ToastUtils.showToast(context, getString(R.string.duia_base_no_net_use))
            return
        }
        showSubstitute(BaseSubstituteEnum.noNet) {
            resetState()
            refreshLayout()?.autoRefresh(0)
        }
    }

    override fun showEmpty(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showLoadingFail(throwable: Throwable) {
        if ((list()?.adapter?.itemCount ?: 0) > 0) return
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            refreshLayout()?.autoRefresh(0)
        }
    }

    override fun onDestroyView() {
        list()?.release()
        super.onDestroyView()
    }
}
