package com.evdanix.duiba.base_core.http

import android.widget.Toast
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.setHttpApiFailureCause
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of a server envelope (BaseModleNoinfo / BaseModle). A state other than success fails
 * with cause FAILURE_CAUSE_WRONGSTATE, a BaseModle without resInfo with FAILURE_CAUSE_NO_INFO
 * (BaseModleNoinfo answers carry none), a transport error with FAILURE_CAUSE_NO_NET, which shows
 * the "no network" toast unless noToast is set.
 */
abstract class ApiObserver<T> @JvmOverloads constructor(private val noToast: Boolean = false) : Observer<T> {

    abstract fun onSuccess(baseModule: T)

    abstract fun onFailure(baseModule: T?, e: Throwable)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    override fun onNext(t: T & Any) {
        val model = t as? BaseModleNoinfo
        when {
            model != null && model.state != BaseModleNoinfo.STATE_SUCCESS ->
                onFailure(t, Throwable(model.stateInfo ?: "state ${model.state}").setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE))
            model is BaseModle<*> && model.resInfo == null ->
                onFailure(t, Throwable(HttpApiWrongState.FAILURE_CAUSE_NO_INFO))
            else -> onSuccess(t)
        }
    }

    override fun onError(e: Throwable) {
        if (!noToast && e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
            try {
                Toast.makeText(ApplicationHelper.mAppContext, "网络不给力，请检查网络", Toast.LENGTH_SHORT).show()
            } catch (ignored: Exception) {
            }
        }
        onFailure(null, e)
    }
}
