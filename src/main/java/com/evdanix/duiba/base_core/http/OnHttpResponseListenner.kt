package com.evdanix.duiba.base_core.http

/** Result of a request: the payload on success, the payload (if any) and the cause on failure. */
interface OnHttpResponseListenner<T> {
    fun onSuccsess(t: T?)

    fun onFailure(t: T?, throwable: Throwable)
}
