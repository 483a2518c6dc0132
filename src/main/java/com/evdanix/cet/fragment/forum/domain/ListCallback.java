/*
 * Display hooks a list load drives: loading, error code and data to show.
 */
package com.evdanix.cet.fragment.forum.domain;

public interface ListCallback<T> {
    void showLoading();

    void showError(int code);

    void showData(T data, boolean append);

    void hideLoading();
}
