/*
 * Binds a list of collected items of the collect-radio type to a pull-to-refresh layout and
 * reports list states through the BaseListView callbacks. setupViews configures the RecyclerView,
 * and loadData attaches refresh and load-more listeners that forward to the list's collect
 * loaders. Each loader is given a callback that closes the matching refresh or load-more
 * animation. The placeholder screens for loading, no network, empty data and load failure appear
 * only while the list has no items. Retrying from a placeholder restarts the same refresh path.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.BaseListView
import com.evdanix.duiba.duiabang_core.extension.initRVPrincipal
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView
import com.evdanix.library.duia_utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.lt_fragment_collect_radio.*

class CollectRadioFragment: BaseFragment(),
    BaseListView {

    // Every error shows the same fixed server-error string; the throwable is not read.
    override fun showError(throwable: Throwable) {
        val errorStr = this.getString(R.string.mobile_wrong_server_exception)
        showToast(errorStr)
    }

    override fun showLoading() {
        showSubstitute(BaseSubstituteEnum.loading)
    }

    override fun hideLoading() {
        resetState()
    }

    override fun showNoNet(throwable: Throwable) {
        // The !! cannot throw here, because the right side runs only when both the view and its
        // adapter are non-null. A null view already makes the left side true. With 3 items loaded,
        // no placeholder is shown and the old rows stay visible.
        if (fragment_collect_radio_rv?.adapter == null ||
            fragment_collect_radio_rv?.adapter?.itemCount!! <= 0) {
            // The retry clears the placeholder, then autoRefresh(0) fires the onRefresh listener
            // set in loadData, which leads to onRefreshCollect.
            showSubstitute(BaseSubstituteEnum.noNet) {
                resetState()
                fragment_mine_collect_radio_refresh_layout?.autoRefresh(0)
            }
        }
    }

    // A failed later page leaves the existing rows in place; the empty placeholder only replaces a
    // list that has no items.
    override fun showEmpty(throwable: Throwable) {
        if (fragment_collect_radio_rv?.adapter == null ||
            fragment_collect_radio_rv?.adapter?.itemCount!! <= 0
        ) {
            showSubstitute(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showLoadFail(throwable: Throwable) {
        if (fragment_collect_radio_rv?.adapter == null ||
            fragment_collect_radio_rv?.adapter?.itemCount!! <= 0
        ) {
            showSubstitute(BaseSubstituteEnum.loadingFail) {
                resetState()
                fragment_mine_collect_radio_refresh_layout?.autoRefresh(0)
            }
        }
    }

    override fun showToast(toastString: String) {
        ToastUtils.showToast(context, toastString)
    }

    override fun getViewContext(): Context {
        return activityOrThrow as Context
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_collect_radio
    }

    override fun setupViews() {
        fragment_collect_radio_rv?.let {
            // The list type and UserHelper.POST_PERSON_UID choose what the list fetches.
            it.initList(this, IForumListRVView.ForumConstants.collectRadioType(), UserHelper.POST_PERSON_UID)
            it.initRVPrincipal()
        }
    }

    override fun loadData() {
        fragment_mine_collect_radio_refresh_layout?.setOnRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Clears any placeholder before fetching, so a fresh result is not hidden
                    // behind an earlier error screen.
                    resetState()
                    fragment_collect_radio_rv?.onRefreshCollect {
                        // finishRefresh runs only when the list calls back, so the spinner stays
                        // visible until the request settles.
                        fragment_mine_collect_radio_refresh_layout?.finishRefresh()
                    }
                }
            })
        fragment_mine_collect_radio_refresh_layout?.setOnLoadMoreListener(
            object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    resetState()
                    fragment_collect_radio_rv?.onLoadMoreCollect {
                        fragment_mine_collect_radio_refresh_layout?.finishLoadMore()
                    }
                }
            })
    }

    override fun onDestroyView() {
        // The list is destroyed only when the activity itself is finishing. If only the view is
        // torn down while the activity stays, the list is kept.
        if (activity!!.isFinishing) {
            fragment_collect_radio_rv?.destroy()
        }
        super.onDestroyView()
    }

    override fun click(v: View) {
    }
}
