/*
 * Fetches a user's extra information through UserInfoRequest and sends it to one of four view
 * methods chosen by an integer type, with every failure going to the view's onError. loadInfo
 * gives the request an anonymous callback that captures the type of that call, so each response is
 * routed by the type it was requested with. The presenter's own onSuccess routes by the type field
 * instead, which holds the type from the most recent loadInfo.
 */
package com.evdanix.cet.activity.usercenter.presenter;

import android.content.Context;
import android.util.Log;

import com.evdanix.cet.activity.usercenter.request.UserInfoRequest;
import com.evdanix.cet.activity.usercenter.view.UserInfoView;
import com.evdanix.cet.entity.UserOtherInformation;

import java.util.Map;

public class UserInfoPresenter implements UserInfoRequest.UserInfoCallback {

    private UserInfoRequest request;
    private UserInfoView view;
    private Context context;
    private int type;

    public UserInfoPresenter(UserInfoView view, Context context) {
        this.view = view;
        request = new UserInfoRequest();
        this.context = context;
    }

    public void loadInfo(Map map, final int type) {
        Log.d("aaaaa","aaaaaaaa");
        // The callback captures the final type parameter, so later calls with other types cannot
        // change where this response goes.
        request.fetch(context, map, new UserInfoRequest.UserInfoCallback() {
            @Override
            public void onSuccess(UserOtherInformation resInfo) {
                show(resInfo, type);
            }

            @Override
            public void onFailure() {
                UserInfoPresenter.this.onFailure();
            }
        });
        Log.d("aaaaa","bbbb");
        // Each request carries its own type; the field keeps only the latest one.
        this.type = type;
    }

    @Override
    public void onSuccess(UserOtherInformation resInfo) {
        // Uses the field, so it routes by the latest loadInfo type; before any loadInfo the field
        // is 0, which matches no case and shows nothing.
        show(resInfo, type);
    }

    /**
     * Maps 1 to showInfo, 2 to showAccount, 3 to showProfile and 4 to showDetail; for example,
     * type 3 logs and calls showProfile. Any other value falls through the switch, and the result
     * is dropped silently.
     */
    private void show(UserOtherInformation resInfo, int type) {
        switch (type) {
            case 1:
                view.showInfo(resInfo);
                break;
            case 2:
                view.showAccount(resInfo);
                break;
            case 3:
                Log.d("aaaaa","ccc");
                view.showProfile(resInfo);
                break;
            case 4:
                view.showDetail(resInfo);
                break;
        }
    }

    @Override
    public void onFailure() {
        // Failures go to onError whatever the type.
        view.onError();
    }
}
