package com.evdanix.cet.activity.usercenter.request;

import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends userId, regionId, schoolId and examYear to saveUserSchoolAnswer and reports back through
 * UserInfoUpdateCallback.
 */
public class UserInfoUpdateRequest {

    public void updateInfo(int userId, int regionId, int schoolId, String examYear, final UserInfoUpdateCallback callback) {
        RetrofitProvider.getEnglishApi().saveUserSchoolAnswer(userId, regionId, schoolId, examYear
                 ).enqueue(new Callback<BaseModleNoinfo>() {
            @Override
            public void onResponse(Call<BaseModleNoinfo> call, Response<BaseModleNoinfo> response) {
                // Any HTTP response counts as success, whatever its status or body; only a
                // transport failure reaches onFailure.
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<BaseModleNoinfo> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    public interface UserInfoUpdateCallback {
        void onSuccess();
        void onFailure();
    }
}
