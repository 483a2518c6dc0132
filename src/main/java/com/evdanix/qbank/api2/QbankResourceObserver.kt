package com.evdanix.qbank.api2

import com.evdanix.qbank.bean.BaseModle
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Turns a question-bank answer into Resource steps: loading when the request starts, then success
 * (state 0) or failure (any other state with its content; -1 when the request itself failed).
 */
abstract class QbankResourceObserver<T> : Observer<BaseModle<T>> {
    abstract fun onResult(resource: Resource<T>?)

    override fun onSubscribe(d: Disposable) {
        onResult(Resource(2, null, 0, null))
    }

    override fun onNext(t: BaseModle<T>) {
        if (t.state == 0) {
            onResult(Resource(1, t.resInfo, 0, t.stateInfo))
        } else {
            onResult(Resource(0, t.resInfo, t.state, t.stateInfo))
        }
    }

    override fun onError(e: Throwable) {
        onResult(Resource(0, null, -1, e.message))
    }

    override fun onComplete() {}
}
