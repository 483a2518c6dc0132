/*
 * Picks one OpenLiveDataSource fetch by pageType and maps its reply onto the view. All three loads
 * share a single callback, so the view reacts to the outcome alone, not to which list was fetched.
 */
package com.evdanix.openlive.view.presenter

import com.evdanix.openlive.b.ResponseListener
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.view.contract.OpenLiveContract
import com.evdanix.openlive.view.model.OpenLiveDataSource

class OpenLivePresenter(private val view: OpenLiveContract.ContractView, private val pageType: Int) {

    private val dataSource: OpenLiveContract.DataSource = OpenLiveDataSource()

    fun getView(): OpenLiveContract.ContractView = view

    /**
     * Only a non-empty success clears the empty state before the list is shown.
     */
    private val callback = object :ResponseListener<MutableList<OpenLive>> {
        override fun onSuccess(data: MutableList<OpenLive>?, isBoundaryReached: Boolean) {
            // Empty data shows the empty state, the same as onEmpty.
            if (!data.isNullOrEmpty()) {
                view.hideEmpty()
                view.showList(data)
            } else {
                view.showEmpty()
            }
        }

        override fun onError(errorCode: Int) {
            view.showError()
        }

        // A failed request shows the error view, as an error code does.
        override fun onFailure() {
            view.showError()
        }

        override fun onEmpty() {
            view.showEmpty()
        }

    }

    fun load() {
        loadByType(true)
    }

    // 1: 最新, 2: 历史, 3: 推荐
    fun loadByType(refresh: Boolean) {
        // A pageType other than 1, 2 or 3 matches no branch, so no request is made and the view is
        // left untouched.
        when (pageType) {
            1 -> loadLatest(refresh)
            2 -> loadHistory(refresh)
            3 -> loadRecommend(refresh)
        }
    }

    private fun loadLatest(isRefresh: Boolean) {
        // A non-refresh load skips showLoading but still fetches, so the current list stays
        // visible until the reply arrives.
        if (isRefresh) view.showLoading()
        dataSource.fetchLatest(callback)
    }

    private fun loadHistory(isRefresh: Boolean) {
        if (isRefresh) view.showLoading()
        dataSource.fetchHistory(callback)
    }

    private fun loadRecommend(isRefresh: Boolean){
        if (isRefresh) view.showLoading()
        dataSource.fetchRecommend(callback)
    }

}
