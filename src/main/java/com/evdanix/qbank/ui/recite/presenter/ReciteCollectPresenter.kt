/*
 * Connects the collect list screen to ReciteCollectListModel. loadCollectList and
 * reloadCollectList each start a request through a different model endpoint and send the outcome
 * to the same view callbacks. On success, the possibly null AiCollectListVo goes to
 * showCollectList; on failure, ApiCallback's own handling runs and then showError. Only the
 * provider's lifecycle binding ends a request early.
 */
package com.evdanix.qbank.ui.recite.presenter

import com.evdanix.qbank.api.base.ApiCallback
import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.evdanix.qbank.ui.recite.contract.ReciteCollectContract
import com.evdanix.qbank.ui.recite.model.ReciteCollectListModel
import com.trello.rxlifecycle2.LifecycleProvider
import java.util.HashMap

class ReciteCollectPresenter(val reciteCollectView: ReciteCollectContract.ReciteCollectView) {
    private val model = ReciteCollectListModel()

    fun loadCollectList(
        provider: LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>, jsonMap: HashMap<String, Any>
    ) {
        model.loadCollectList(
            provider, jsonMap,
            object : ApiCallback<AiCollectListVo>() {
                override fun onSuccess(t: AiCollectListVo?) {
                    // t may be null, so the view must handle a missing list.
                    reciteCollectView.showCollectList(t)
                }

                override fun onFailure(code: Int, msg: String?, exception: String?) {
                    // The base failure handling runs before the view shows its error state.
                    super.onFailure(code, msg, exception)
                    reciteCollectView.showError()
                }
            }
        )
    }
    /**
     * 加载收藏列表数据
     */
    fun reloadCollectList(
            provider: LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>, jsonMap: HashMap<String, Any>
    ) {
        model.loadCollectListPage(
                provider, jsonMap,
                object : ApiCallback<AiCollectListVo>() {
                    override fun onSuccess(t: AiCollectListVo?) {
                        reciteCollectView.showCollectList(t)
                    }

                    override fun onFailure(code: Int, msg: String?, exception: String?) {
                        super.onFailure(code, msg, exception)
                        reciteCollectView.showError()
                    }
                }
        )
    }


}
