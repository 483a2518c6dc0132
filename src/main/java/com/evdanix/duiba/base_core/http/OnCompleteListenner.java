/*
 * Callback that receives one result value when an operation completes.
 */
package com.evdanix.duiba.base_core.http;

public interface OnCompleteListenner<T> {
    void onComplete(T t);
}
