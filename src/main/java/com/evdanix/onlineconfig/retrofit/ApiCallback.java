package com.evdanix.onlineconfig.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Observer that hands each answer to onResponse; a failed request gives onResponse(null). */
public abstract class ApiCallback<T> implements Observer<ApiResponse<T>> {

    public abstract void onResponse(ApiResponse<T> response);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        onResponse(response);
    }

    @Override
    public void onError(Throwable e) {
        onResponse(null);
    }

    @Override
    public void onComplete() {
    }
}
