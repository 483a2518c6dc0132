package com.evdanix.duiba.base_core.http

interface OnCompleteListenner<T> {
    fun onComplete(t: T?)
}
