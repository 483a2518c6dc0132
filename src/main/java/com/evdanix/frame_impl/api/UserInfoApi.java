/*
 * Contract for the user and login data supplied by the implementation that UserInfoHolder loads.
 * getSid, getCustomJson and getLoginToken are not exposed through UserInfoFacade.
 */
package com.evdanix.frame_impl.api;

public interface UserInfoApi {
    boolean isLogin();
    boolean isVip();
    boolean isSkuVip(long skuId);
    long getUserId();
    String getUserName();
    long getStudentId();
    String getStudentName();
    String getUserPic();
    String getPassWord();
    String getMobile();
    String getSid();
    String getCustomJson();
    String getLoginToken();
    int getUserType();
    long getAdminId();
}
