/*
 * Loads Exampoint data through ReciteExampointModel and passes the possibly null AiExampointListVo
 * to the view's showExampoints. This happens on the main thread, and only while the provider's
 * lifecycle allows.
 */
package com.evdanix.qbank.ui.recite.presenter

import com.evdanix.qbank.api.base.ApiCallback
import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.ui.recite.contract.ReciteContract
import com.evdanix.qbank.ui.recite.model.ReciteExampointModel
import com.trello.rxlifecycle2.LifecycleProvider
import java.util.HashMap

class ReciteExampointPresenter(val qbankReciteView: ReciteContract.ReciteView) {
    private val model = ReciteExampointModel()

    fun loadExampoints(
        provider: LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>, jsonMap: HashMap<String, Any>
    ) {
        model.loadExampoints(
            provider, jsonMap,
            object : ApiCallback<AiExampointListVo>() {
                // Only onSuccess is overridden, so on failure this presenter calls nothing on
                // qbankReciteView and ApiCallback's own handling applies.
                override fun onSuccess(t: AiExampointListVo?) {
                    qbankReciteView.showExampoints(t)
                }
            }
        )
    }


}
