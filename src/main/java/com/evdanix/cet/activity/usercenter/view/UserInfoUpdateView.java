/*
 * Receives the outcome of a user info update, success or failure, with no data.
 */
package com.evdanix.cet.activity.usercenter.view;

public interface UserInfoUpdateView {
    void onSuccess();
    void onFailure();
}
