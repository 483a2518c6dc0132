/*
 * Receives the goods-list response and passes a non-null result to the listener. It keeps uid,
 * type, mid and len so that, on most failures, it can rebuild the cache key of the same request
 * and give the listener a previously cached list along with the error.
 */
package com.evdanix.duiba.luntan.giftgiving.remote

import android.util.Log

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.Disposable

internal class GoodsListObserver(
    private val listener: OnHttpResponseListenner2<MutableList<GoodsDetail>?>?,
    private val uid:Long,
    private val type:Int,
    private val mid:Long,
    private val len:Int
) : ApiObserver<BaseModle<MutableList<GoodsDetail>?>>() {

    override fun onSuccess(t: BaseModle<MutableList<GoodsDetail>?>) {
        handleSuccess(t)
    }

    override fun onFailure(t: BaseModle<MutableList<GoodsDetail>?>?, e: Throwable) {
        handleFailure(t,e)
    }

    /**
     * Passes the Disposable on so the listener can dispose the subscription.
     */
    override fun onSubscribe(d: Disposable) { listener?.onSubscribe(d)
    }

    override fun onComplete() {
    }

    private fun handleFailure(t: BaseModle<MutableList<GoodsDetail>?>?, e: Throwable) {
        XlogApi.e("TopicDetailActivityModuleImp", "getGoodsListWithGoodsType onFailure e = ${Log.getStackTraceString(e)}")
        // Unless the server answered with no info or a wrong state, fall back to the cached goods list
        if (e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
            listener?.onFailure(t?.resInfo, e)
        } else {
            // The lookup key is the base URL plus goods/g-list, together with a map of uid, t, mid
            // and len built from this observer's constructor values.
            val mUrl = HttpUrlUtils.getBaseUrl() + "goods/g-list"
            val keys = mapOf<String, Any>("uid" to uid , "t" to type , "mid" to mid ,  "len" to len)
            // When nothing is cached, getCacheObject yields null, and the listener then receives a
            // null list together with the error.
            listener?.onFailure(HttpCacheHelper.getCacheObject(mUrl, keys, object : TypeToken<BaseModle<MutableList<GoodsDetail>?>>() {})?.resInfo,e)
        }
    }

    private fun handleSuccess(t: BaseModle<MutableList<GoodsDetail>?>) {
        val resInfo = t.resInfo
        // A success whose resInfo is null is dropped: neither onSuccsess nor onFailure is called.
        if (resInfo != null) {
            listener?.onSuccsess(resInfo)
        }
    }

}
