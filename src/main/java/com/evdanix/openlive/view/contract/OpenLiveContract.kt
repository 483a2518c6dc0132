/*
 * Declares both sides of the open-live list screen: a view that switches between loading, content,
 * error and empty states, and a data source with three fetches that report through a
 * ResponseListener.
 */
package com.evdanix.openlive.view.contract

import com.evdanix.openlive.b.ResponseListener
import com.evdanix.openlive.bean.OpenLive

interface OpenLiveContract {
    interface ContractView {
        fun showList(list: List<OpenLive>)
        fun showLoading()
        fun showContent()
        fun showError()
        fun showEmpty()
        fun hideEmpty()
    }
    interface DataSource {
        fun fetchLatest(listener: ResponseListener<MutableList<OpenLive>>)
        fun fetchHistory(listener: ResponseListener<MutableList<OpenLive>>)
        fun fetchRecommend(listener: ResponseListener<MutableList<OpenLive>>)
    }
}
