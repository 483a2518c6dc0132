/*
 * Stateless singleton used as the success consumer in TopicDetailPresenter.recordShare. It writes
 * a fixed debug line and ignores the response body, including its Boolean payload.
 */
package com.evdanix.duiba.luntan.topicdetail.presenter

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.BaseModle
import io.reactivex.functions.Consumer

/**
 * 记录成功监听
 */
object ShareRecordSuccessListener : Consumer<BaseModle<Boolean>> {
    override fun accept(booleanBaseModle: BaseModle<Boolean>) {
        logShareSuccess(booleanBaseModle)
    }

    private fun logShareSuccess(booleanBaseModle: BaseModle<Boolean>) {
        XlogApi.d("分享记录", "成功")
    }
}
