/*
 * Forwards a region, school and exam-year update to UserInfoUpdateRequest, passing itself as the
 * callback, so the request's outcome returns through this presenter's onSuccess and onFailure to
 * the view.
 */
package com.evdanix.cet.activity.usercenter.presenter;

import android.content.Context;

import com.evdanix.cet.activity.usercenter.request.UserInfoUpdateRequest;
import com.evdanix.cet.activity.usercenter.view.UserInfoUpdateView;

/**
 * Passes update results straight to the view; onFailure from the request becomes view.onFailure.
 */
public class UserInfoUpdatePresenter implements UserInfoUpdateRequest.UserInfoUpdateCallback {

    private UserInfoUpdateView view;
    private UserInfoUpdateRequest request;
    private Context context;

    public UserInfoUpdatePresenter(UserInfoUpdateView view, Context context) {
        this.view = view;
        request = new UserInfoUpdateRequest();
        this.context = context;
    }

    @Override
    public void onSuccess() {
        view.onSuccess();
    }
    @Override
    public void onFailure() {
        view.onFailure();
    }

    /**
     * Values go to the request as given; no range or format checks happen here.
     */
    public void updateInfo(int userId, int regionId, int schoolId, String examYear ) {
        request.updateInfo(userId, regionId, schoolId, examYear, this);
    }
}
