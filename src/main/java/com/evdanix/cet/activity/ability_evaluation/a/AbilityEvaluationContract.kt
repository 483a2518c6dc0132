/*
 * Declares the ability-evaluation report contracts. One is a view with loading, content,
 * no-network, failed and no-report states plus score, summary and item display. The other is a
 * requester that fetches an AEReport for a user and paper.
 */
package com.evdanix.cet.activity.ability_evaluation.a

import android.view.View
import com.evdanix.cet.entity.AbilityItem
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2

interface AbilityEvaluationContract {
    interface AbilityView  {
        fun getRootView(): View
        fun setScoreProgress(progress: Int)
        fun showSummary(exerciseHalfs: List<AbilityItem>)
        fun showNoNetwork()
        fun showLoadFailed()
        fun showNoReport()
        fun showLoading()
        fun showContent()
        fun applyShareLayout()
        /**
         * Takes a nullable list, unlike showSummary, so implementations must handle null.
         */
        fun showItems(abilities: List<AbilityItem>?)

    }

    interface ReportRequester {
        fun requestReport(userId: Long, papersId:Long,onResponse: OnHttpResponseListenner2<BaseModle<AEReport>>)
    }
}
