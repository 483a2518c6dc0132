/*
 * Stateless singleton used as the error consumer in recordShare. It writes only a fixed debug line
 * and leaves out the throwable's details.
 */
package com.evdanix.duiba.luntan.topicdetail.presenter

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import io.reactivex.functions.Consumer

/**
 * 记录失败监听
 */
object ShareRecordFailureListener : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        logShareFailure(throwable)
    }

    private fun logShareFailure(throwable: Throwable) {
        XlogApi.d("分享记录", "失败")
    }
}
