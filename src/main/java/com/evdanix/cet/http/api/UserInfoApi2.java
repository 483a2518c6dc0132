/*
 * Two form-encoded POSTs whose fields come entirely from the caller's map, so the caller chooses
 * every key sent; each returns a Call, decoded into the cet BaseModle, that must be executed or
 * enqueued.
 */
package com.evdanix.cet.http.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.UserOtherInformation;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInfoApi2 {
    //上传用户其他信息
    @FormUrlEncoded
    @POST("duibaApp/upUserInfo")
    public Call<BaseModle<UserOtherInformation>> uploadUserInfo(@FieldMap Map<String, String> params);

    //获取用户其他信息
    @FormUrlEncoded
    @POST("duibaApp/getUserInfo")
    public Call<BaseModle<UserOtherInformation>> getUserOtherInformation(@FieldMap Map<String, String> params);
}
