package com.evdanix.duiba.base_core.http;

import io.reactivex.disposables.Disposable;

/** OnHttpResponseListenner that also receives the request's Disposable, to cancel it. */
public interface OnHttpResponseListenner2<T> extends OnHttpResponseListenner<T> {
    void onSubscribe(Disposable disposable);
}
