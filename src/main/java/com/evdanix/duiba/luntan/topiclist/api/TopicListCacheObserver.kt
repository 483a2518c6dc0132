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
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable

/**
 * What the topic-list observers share (as TopicListLunTanHomeMainObserver does it): a page with
 * resInfo goes to onSuccsess; a failure the server answered (no info, wrong state) passes the
 * answer's resInfo, any other failure the cached answer of the same request (path + params).
 */
abstract class TopicListCacheObserver<E>(
    private val listener: OnHttpResponseListenner2<List<E>>?,
    private val path: String,
    private val params: Map<String, Any>,
    isShowNetErrorToast: Boolean
) : ApiObserver<BaseModle<List<E>>>(isShowNetErrorToast) {

    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }

    override fun onSuccess(baseModule: BaseModle<List<E>>) {
        baseModule.resInfo?.let { listener?.onSuccsess(it) }
    }

    override fun onFailure(baseModule: BaseModle<List<E>>?, e: Throwable) {
        XlogApi.e("TopicListModuleImp", "$path onFailure e = " + Log.getStackTraceString(e))
        val cause = e.getHttpApiFailureCause()
        if (cause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || cause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            listener?.onFailure(baseModule?.resInfo, e)
        } else {
            val cached = HttpCacheHelper.getCacheObject(HttpUrlUtils.getBaseUrl() + path, params,
                    TypeToken.getParameterized(BaseModle::class.java, TypeToken.getParameterized(List::class.java, elementType()).type) as TypeToken<BaseModle<List<E>>>)
            listener?.onFailure(cached?.resInfo, e)
        }
    }

    /** The list's element class, read from the concrete subclass's type argument. */
    private fun elementType(): java.lang.reflect.Type =
            (javaClass.genericSuperclass as java.lang.reflect.ParameterizedType).actualTypeArguments[0]
}
