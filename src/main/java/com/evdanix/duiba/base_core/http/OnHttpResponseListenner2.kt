package com.evdanix.duiba.base_core.http

import io.reactivex.disposables.Disposable

/** OnHttpResponseListenner that also receives the request's Disposable, to cancel it. */
interface OnHttpResponseListenner2<T> : OnHttpResponseListenner<T> {
    fun onSubscribe(disposable: Disposable)
}
