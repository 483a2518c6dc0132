/*
 * Generic single-method callback that receives one response value of type T.
 */
package com.evdanix.cet.flashsale;

public interface ResponseCallback<T> {
    void onResponse(T response);
}
