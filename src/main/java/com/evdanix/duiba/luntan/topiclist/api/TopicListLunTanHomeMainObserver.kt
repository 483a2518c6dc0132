/*
 * Delivers the result of the forum home main list request to an optional listener. A success with
 * non-null resInfo goes to onSuccsess. A failure is logged first. If its cause is
 * FAILURE_CAUSE_NO_INFO or FAILURE_CAUSE_WRONGSTATE, the failed response's resInfo is reported;
 * otherwise a cached BaseModle is read for topic/g-t-list with lguid, gid, mid, len, t and mmid,
 * and its resInfo is reported alongside the error.
 */
package com.evdanix.duiba.luntan.topiclist.api

import android.util.Log
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable

/**
 * Constructor order is lguid, gid, mid, len, t, mmid; gid, mid and mmid are all Long, so callers
 * must pass them positionally in this order.
 */
class TopicListLunTanHomeMainObserver(
    private val listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
    private val lguid: Long,
    private val gid: Long,
    private val mid: Long,
    private val len: Int,
    private val t: Int,
    private val mmid: Long,
    isShowNetErrorToast: Boolean
) : ApiObserver<BaseModle<List<TopicGeneral>>>(isShowNetErrorToast) {

    override fun onSuccess(o: BaseModle<List<TopicGeneral>>) {
        handleSuccess(o)
    }

    override fun onFailure(baseModle: BaseModle<List<TopicGeneral>>?, e: Throwable) {
        handleFailure(baseModle, e)
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
        // Passing the Disposable on lets the listener cancel the request; nothing keeps it here.
        listener?.onSubscribe(d)
    }

    fun handleFailure(baseModle: BaseModle<List<TopicGeneral>>?, e: Throwable) {
        XlogApi.e(
            "TopicListModuleImp",
            "getTopicListLunTanHomeMain onFailure e = " + Log.getStackTraceString(e)
        )
        if (e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO ||
            e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE
        ) {
            listener?.onFailure(baseModle?.resInfo, e)
        } else {
            // Other failures fall back to the cached response for the same request
            val url = "${HttpUrlUtils.getBaseUrl()}topic/g-t-list"
            val map = mapOf(
                "lguid" to lguid,
                "gid" to gid,
                "mid" to mid,
                "len" to len,
                "t" to t,
                "mmid" to mmid
            )
            // When no cache entry exists, getCacheObject yields null and the listener receives
            // null resInfo with e.
            listener?.onFailure(
                HttpCacheHelper.getCacheObject(url, map, object : TypeToken<BaseModle<List<TopicGeneral>>>() {})?.resInfo,
                e
            )
        }
    }

    fun handleSuccess(o: BaseModle<List<TopicGeneral>>) {
        // Null resInfo is ignored silently, so no listener callback follows.
        o.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }
}
