/*
 * Forwards the reward-topic outcome to the listener. A non-null Int goes to onSuccsess. A failure
 * is logged and then passed on with whatever resInfo the failed response carried, with no cache
 * fallback.
 */
package com.evdanix.duiba.luntan.giftgiving.remote

import android.util.Log

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2

import io.reactivex.disposables.Disposable

class RewardsTopicObserver(
    private val listener: OnHttpResponseListenner2<Int?>?
) : ApiObserver<BaseModle<Int?>>() {

    /**
     * Unlike the other two observers, this one does not pass the Disposable to the listener, so
     * the listener cannot cancel this request through it.
     */
    override fun onSubscribe(d: Disposable) {  }

    override fun onSuccess(t: BaseModle<Int?>) {
        handleSuccess(t)
    }

    override fun onFailure(t: BaseModle<Int?>?, e: Throwable) {
        handleFailure(t,e)
    }

    override fun onComplete() {
    }

    private fun handleFailure(t: BaseModle<Int?>?, e: Throwable) {
        XlogApi.e("TopicDetailActivityModuleImps", "rewardsTopic onFailure e = ${Log.getStackTraceString(e)}")
        listener?.onFailure(t?.resInfo,e)
    }

    private fun handleSuccess(t: BaseModle<Int?>) {
        val resInfo = t.resInfo
        if (resInfo != null) {
            listener?.onSuccsess(resInfo)
        }
    }

}
