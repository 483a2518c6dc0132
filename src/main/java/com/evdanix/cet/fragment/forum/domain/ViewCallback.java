/*
 * View hooks for showing loading, the load outcome and a failure code.
 */
package com.evdanix.cet.fragment.forum.domain;

public interface ViewCallback {
    void showLoading();

    void onLoaded(boolean success);

    void onFailed(int code);
}
