/*
 * Single-method callback that receives a successful result of type T.
 */
package com.evdanix.cet;

public interface SuccessCallback<T> {

    void onSuccess(T t);

}
