/*
 * Fetches the label list for a gid from ForumApi and hands it to an optional listener on the main
 * thread. loadLabels subscribes a LabelSearchObserver, which casts each response back to BaseModle
 * and forwards its resInfo on success. On failure it logs the error. For the two server-side
 * causes it passes on the failed response's own resInfo; for any other cause it reads a cached
 * response for the same URL and gid and passes that resInfo along with the error.
 */
package com.evdanix.cet.fragment.home_page_main.data

import android.util.Log
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LabelSearchLoader {

    fun loadLabels(
        gid: Long,
        listener: OnHttpResponseListenner2<List<LabelLunTanHomeSearch>?>?
    ): Observable<BaseModle<List<LabelLunTanHomeSearch>>> {
        val observable = ForumApi.instance.getTopicListLunTanHomeMainFiltrateLabel(gid)
        // The request runs on Schedulers.io(), and its callbacks reach the listener on the main
        // thread. The same observable is also returned to the caller.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LabelSearchObserver(listener, gid))
        return observable
    }

    /**
     * gid is kept only to rebuild the cache lookup parameters in handleError. A null listener
     * means every result is dropped.
     */
    class LabelSearchObserver(private val listener: OnHttpResponseListenner2<List<LabelLunTanHomeSearch>?>?, private val gid: Long) : ApiObserver<Any>() {
        override fun onFailure(d: Any?, e: Throwable) {
            // Under erasure the cast checks only that d is a BaseModle, not the element type of
            // its list; a null d stays null.
            handleError(d as BaseModle<List<LabelLunTanHomeSearch>>?, e)
        }

        override fun onSuccess(d: Any) {
            handleResult(d as BaseModle<List<LabelLunTanHomeSearch>>)
        }

        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        /**
         * Completion needs no work, because success and failure already reached the listener.
         */
        override fun onComplete() {}
        /**
         * Subclassing TypeToken keeps the full generic type at runtime, so the cache lookup is
         * given BaseModle<List<LabelLunTanHomeSearch>> as its target type.
         */
        private class LabelSearchTypeToken : TypeToken<BaseModle<List<LabelLunTanHomeSearch>>>()

        /**
         * handle result callback
         *
         * @param baseModule result
         */
        fun handleResult(baseModule: BaseModle<List<LabelLunTanHomeSearch>>) {
            /**
             * A response whose resInfo is null calls neither onSuccsess nor onFailure, so the
             * listener hears nothing.
             */
            val resInfo = baseModule.resInfo
            if (resInfo != null && listener != null) {
                listener.onSuccsess(resInfo)
            }
        }

        /**
         * handle error callback
         *
         * @param modle response received with the failure, may be null
         * @param e failure cause
         */
        fun handleError(modle: BaseModle<List<LabelLunTanHomeSearch>>?, e: Throwable) {
            XlogApi.e("ChildStudyForumFragment2",
                "getTopicListLunTanHomeMainFiltrateLabel onFailure e = " + Log.getStackTraceString(e))
            when {
                // With either of these causes a response came back, so its own resInfo (possibly
                // null) goes to the listener and the cache is not read.
                e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                    listener?.onFailure(modle?.resInfo, e)
                }
                else -> {
                    //api request failure , try cache
                    val url = HttpUrlUtils.getBaseUrl() + "label/g-lbs"
                    val params = mapOf("gid" to gid)
                    // The cache is read only when someone is listening.
                    if (listener != null) {
                        // If nothing is cached, cacheModle is null and the listener gets null data
                        // together with the error.
                        val cacheModle = HttpCacheHelper.getCacheObject(url, params, LabelSearchTypeToken()) as BaseModle<List<LabelLunTanHomeSearch>>?
                        listener.onFailure(cacheModle?.resInfo, e)
                    }
                }
            }
        }

    }
}
