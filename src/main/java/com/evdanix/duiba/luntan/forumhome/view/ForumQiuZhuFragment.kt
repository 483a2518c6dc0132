/*
 * Drives ForumQiuZhuPresenter with this fragment as its ForumHomeView. loadData prepares the list
 * and hooks the refresh layout's two gestures to presenter calls, and setupViews asks for the
 * first topics. The presenter calls back into showLabels, showNoMoreData and the failure methods.
 * Unlike the home page, failures here cover the list with a placeholder whatever is already shown.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.presenter.ForumQiuZhuPresenter
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.library.duia_utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The forum home's help tab (求助): the circle's help requests, newest first, with the help labels
 * once there are any; pull down to refresh, pull up for the next page.
 */
class ForumQiuZhuFragment : BaseFragment(), ForumHomeView {
    private val presenter = ForumQiuZhuPresenter(this)

    override fun getLayoutId(): Int = R.layout.lt_fragment_forum_qiu_zhu

    fun getListView(): ForumListRV = requireView().findViewById(R.id.lt_forum_qiu_zhu_list_rv)

    private fun refreshLayout(): SmartRefreshLayout? = view?.findViewById(R.id.lt_forum_qiu_zhu_refresh_layout)

    override fun loadData() {
        getListView().isNestedScrollingEnabled = false
        getListView().setup(this)
        // Pull-down clears the placeholder and calls loadMoreTopics; its callback reopens paging
        // and stops the refresh animation.
        refreshLayout()?.setOnRefreshListener {
            resetState()
            presenter.loadMoreTopics {
                refreshLayout()?.setNoMoreData(false)
                refreshLayout()?.finishRefresh()
            }
        }
        refreshLayout()?.setOnLoadMoreListener {
            // Pull-up also clears the placeholder before calling loadTopicsAndCheckEmpty, whose
            // callback stops the load-more animation.
            resetState()
            presenter.loadTopicsAndCheckEmpty { refreshLayout()?.finishLoadMore() }
        }
    }

    override fun setupViews() {
        // With a null callback, the first load's outcome reaches the view only through the show
        // methods.
        presenter.loadTopics(null)
    }

    fun showLabels(labels: List<LabelLunTanHomeSearch>?) = showLabelRow(view?.findViewById(R.id.lt_forum_qiu_zhu_labels_ll), labels)

    fun showNoMoreData() {
        refreshLayout()?.setNoMoreData(true)
    }

    override fun click(view: View) {
    }

    override fun showToast(toastString: String) {
        ToastUtils.showToast(context, toastString)
    }

    override fun showNoNetwork(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.noNet) {
            resetState()
            // Retrying restarts through the pull-down listener set in loadData.
            refreshLayout()?.autoRefresh(0)
        }
    }

    override fun showEmpty(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showLoadFailure(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            refreshLayout()?.autoRefresh(0)
        }
    }

    override fun onDestroyView() {
        // Released before super, while the view can still be found.
        view?.findViewById<ForumListRV>(R.id.lt_forum_qiu_zhu_list_rv)?.release()
        super.onDestroyView()
    }
}
