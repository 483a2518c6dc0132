package com.evdanix.openlive.b

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Unwraps the server's answer: state 0 hands resInfo to onResult, another state is an error with
 * that code, and a failed request is a failure.
 */
abstract class ObserverBase<T>(private val listener: ResponseListener<T>) : Observer<BaseModle<T>> {
    override fun onSubscribe(disposable: Disposable) {}

    override fun onNext(model: BaseModle<T>) {
        if (model.state == BaseModleNoinfo.STATE_SUCCESS) {
            onResult(model.resInfo)
        } else {
            listener.onError(model.state)
        }
    }

    override fun onError(e: Throwable) {
        listener.onFailure()
    }

    override fun onComplete() {}

    abstract fun onResult(t: T?)
}
