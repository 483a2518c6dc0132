/*
 * Reports a load's success or failure with optional data, which callers here may leave null.
 */
package com.evdanix.cet.fragment.forum.domain;

public interface ResultCallback<T> {
    void onFailure(T data);
    void onSuccess(T data);
}
