/*
 * Hands loading to ForumHomePresenter, created with this fragment as its view, and draws what it
 * reports: labels, the banner, the end-of-list state and the BaseView placeholders. setupViews
 * prepares both lists and starts the first load and the banner request. loadData wires
 * pull-to-refresh and pull-up to the presenter, and each gesture's animation ends in the
 * presenter's callback. Placeholder retries call autoRefresh, which runs the same refresh
 * listener.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.presenter.ForumHomePresenter
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView
import com.evdanix.library.duia_utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The forum home's first tab (首页): the circle's labels, its hottest banner, its top topics and
 * its topics, newest first; pull down to refresh, pull up for the next page. A failed first page
 * shows the no-network or failed placeholder with a retry.
 */
class ForumHomePageFragment : BaseFragment(), BaseView {
    private val presenter = ForumHomePresenter(this)

    override fun getLayoutId(): Int = R.layout.lt_fragment_forum_home_page

    /**
     * requireView throws if called before the view exists or after it is destroyed, so call this
     * only while the view is up.
     */
    fun getListView(): ForumListRV = requireView().findViewById(R.id.lt_forum_home_list_rv)

    fun getTopListView(): ForumListRV = requireView().findViewById(R.id.lt_forum_home_top_rv)

    private fun refreshLayout(): SmartRefreshLayout? = view?.findViewById(R.id.lt_forum_home_refresh_layout)

    override fun loadData() {
        refreshLayout()?.setOnRefreshListener {
            // Clears any placeholder first. Once the presenter is done, paging is reopened so
            // pull-up works again after a list that had run out.
            resetState()
            presenter.refreshLabels {
                refreshLayout()?.setNoMoreData(false)
                refreshLayout()?.finishRefresh()
            }
        }
        refreshLayout()?.setOnLoadMoreListener {
            presenter.loadMoreLabels { refreshLayout()?.finishLoadMore() }
        }
    }

    override fun setupViews() {
        getTopListView().isNestedScrollingEnabled = false
        getListView().isNestedScrollingEnabled = false
        getTopListView().initHomeTop3(null)
        getListView().initForumHome(this)
        presenter.load { }
        presenter.loadHottestAdvertise()
    }

    fun showLabels(labels: List<LabelLunTanHomeSearch>?) = showLabelRow(view?.findViewById(R.id.lt_forum_home_labels_ll), labels)

    fun showHottestAdvertise(info: HottestAdvertiseInfo?) {
        val banner = view?.findViewById<TextView>(R.id.lt_forum_home_hottest_tv) ?: return
        banner.text = info?.title
        // A null banner, or one with an empty title, hides the view instead of leaving a blank
        // strip.
        banner.visibility = if (info?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun showNoMoreData() {
        refreshLayout()?.setNoMoreData(true)
    }

    override fun click(view: View) {
    }

    override fun showLoading() {
        showSubstitute(BaseSubstituteEnum.loading)
    }

    override fun hideLoading() {
        resetState()
    }

    override fun showNoNet(throwable: Throwable) {
        // With rows already on screen, a network failure only shows a toast and keeps the list;
        // the full-screen placeholder is only for an empty list.
        if ((getListView().adapter?.itemCount ?: 0) > 0) {
            ToastUtils.showToast(context, getString(R.string.duia_base_no_net_use))
            return
        }
        showSubstitute(BaseSubstituteEnum.noNet) {
            resetState()
            // A delay of 0 starts the refresh at once, which fires the listener set in loadData.
            refreshLayout()?.autoRefresh(0)
        }
    }

    override fun showEmpty(throwable: Throwable) {
        showSubstitute(BaseSubstituteEnum.dataEmpty)
    }

    override fun showLoadingFail(throwable: Throwable) {
        // A failure is silent when rows are already shown.
        if ((getListView().adapter?.itemCount ?: 0) > 0) return
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            resetState()
            refreshLayout()?.autoRefresh(0)
        }
    }

    override fun onDestroyView() {
        // Released while the view can still be found, before the base class tears it down.
        view?.findViewById<ForumListRV>(R.id.lt_forum_home_top_rv)?.release()
        view?.findViewById<ForumListRV>(R.id.lt_forum_home_list_rv)?.release()
        super.onDestroyView()
    }
}

/** Shows a tab's labels as a row of texts (none: the row goes); a tap lists the label's topics. */
internal fun Fragment.showLabelRow(row: LinearLayout?, labels: List<LabelLunTanHomeSearch>?) {
    row ?: return
    // Old labels are cleared so each call replaces the row instead of adding to it; both the home
    // and help tabs use this.
    row.removeAllViews()
    row.visibility = if (labels.isNullOrEmpty()) View.GONE else View.VISIBLE
    labels?.forEach { label ->
        row.addView(TextView(row.context).apply {
            text = label.showLabel
            // Padding is in raw pixels, not dp.
            setPadding(24, 12, 24, 12)
            setOnClickListener {
                // A fragment that is no longer attached has no activity, so the tap is ignored. A
                // null value or text is sent as an empty string.
                activity?.let {
                    FiltrateSearchResultActivity.start(it, IForumListRVView.ForumConstants.sourceType, label.type,
                            label.value ?: "", label.showLabel ?: "")
                }
            }
        })
    }
}
