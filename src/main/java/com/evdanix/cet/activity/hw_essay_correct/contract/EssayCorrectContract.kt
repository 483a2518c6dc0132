/*
 * Declares the essay correction screen's view and a model. The view shows messages, switches
 * loading, retry and submit states, and is told when the page loads and when correction ends. The
 * model fetches the recent correction time, bound to a lifecycle, and keeps a demo counter.
 */
package com.evdanix.cet.activity.hw_essay_correct.contract

import com.evdanix.cet.entity.ECCTime
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.trello.rxlifecycle2.LifecycleProvider

interface EssayCorrectContract {

    //主View
    interface EssayCorrectView {
        fun applyAutoSize()

        fun showMessage(hint: String)

        /*Loading状态控制 */
        fun setLoading(needLoading: Boolean)

        fun setRetryVisible(visible: Boolean)

        /* submit 按钮是否可点击 */
        fun setSubmitEnabled(enabled: Boolean)

        fun onPageLoaded()

        fun onEccFinished()
    }

    interface EccTimeModel {
        fun fetchEccTime(lifecycleProvider: LifecycleProvider<Any>, callback: ListCallback<ECCTime>)
        fun getDemoCount(): Int
        fun incrementDemoCount()
    }
}
