/*
 * Generic single-method consumer that receives one value of type T.
 */
package com.evdanix.cet.common.user;

public interface Callback2<T> {
    public void accept(T data);
}
