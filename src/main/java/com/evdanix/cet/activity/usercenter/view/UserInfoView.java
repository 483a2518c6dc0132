/*
 * Display target for fetched user information: one show method per UserInfoPresenter type 1 to 4,
 * plus onError for any failure.
 */
package com.evdanix.cet.activity.usercenter.view;

import com.evdanix.cet.entity.UserOtherInformation;

public interface UserInfoView {
    void onError();
    void showInfo(UserOtherInformation resInfo);
    void showAccount(UserOtherInformation resInfo);
    void showProfile(UserOtherInformation resInfo);
    void showDetail(UserOtherInformation resInfo);
}
