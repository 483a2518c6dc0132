/*
 * Forwards the user-integral response to the listener. A non-null UserIntegral goes to onSuccsess.
 * A failure is logged and reported with the failed response's resInfo, if any, and there is no
 * cache fallback as in the goods-list case.
 */
package com.evdanix.duiba.luntan.giftgiving.remote

import android.util.Log

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral

import io.reactivex.disposables.Disposable

class UserIntegralObserver(
    private val listener: OnHttpResponseListenner2<UserIntegral?>?
) : ApiObserver<BaseModle<UserIntegral?>>() {

    override fun onSuccess(t: BaseModle<UserIntegral?>) {
        handleSuccess(t)
    }

    override fun onFailure(t: BaseModle<UserIntegral?>?, e: Throwable) {
        handleFailure(t,e)
    }

    /**
     * Hands the Disposable to the listener so the caller can dispose the subscription.
     */
    override fun onSubscribe(d: Disposable) { listener?.onSubscribe(d)
    }

    override fun onComplete() {
    }

    private fun handleFailure(t: BaseModle<UserIntegral?>?, e: Throwable) {
        XlogApi.e("TopicDetailActivityModuleImp", "getUserIntegral onFailure e = ${Log.getStackTraceString(e)}")
        listener?.onFailure(t?.resInfo,e)
    }

    private fun handleSuccess(t: BaseModle<UserIntegral?>) {
        val resInfo = t.resInfo
        // A success with a null resInfo reaches neither listener method.
        if (resInfo != null) {
            listener?.onSuccsess(resInfo)
        }
    }

}
