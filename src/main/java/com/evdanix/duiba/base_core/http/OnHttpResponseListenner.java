package com.evdanix.duiba.base_core.http;

/** Result of a request: the payload on success, the payload (if any) and the cause on failure. */
public interface OnHttpResponseListenner<T> {
    void onSuccsess(T t);

    void onFailure(T t, Throwable throwable);
}
