/*
 * Asks the config API for a user's extra information, using the caller's map as the request
 * parameters, and runs the call asynchronously. On success it unwraps the resInfo payload from the
 * BaseModle envelope and hands it to the UserInfoCallback. On error it calls onFailure and drops
 * the Throwable and the response.
 */
package com.evdanix.cet.activity.usercenter.request;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingCallback;

import java.util.Map;

public class UserInfoRequest {

    public void fetch(Context context, Map map, final UserInfoCallback callback) {

        RetrofitProvider.getConfigApi().getUserOtherInformation(
                map
                  ).enqueue(new ToastingCallback<BaseModle<UserOtherInformation>>(context) {

            @Override
            public void onSuccess(BaseModle<UserOtherInformation> response) {
                // Passes only the resInfo field; the envelope's other fields are not given to the
                // caller.
                callback.onSuccess(response.getResInfo());
            }

            @Override
            public void onError(Throwable caught, BaseModle<UserOtherInformation> response) {
                callback.onFailure();
            }
        });
    }
    /**
     * onFailure carries no cause, so callers cannot tell one kind of failure from another.
     */
    public interface UserInfoCallback {
        void onFailure();
        void onSuccess(UserOtherInformation resInfo);
    }
}
