/*
 * Declares one asynchronous fetch of the province list that returns its Retrofit call and reports
 * the result through a callback.
 */
package com.evdanix.cet.activity.login.schoolInfo.model;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;

import java.util.List;

import retrofit2.Call;

public interface SchoolProvinceService {
    Call<BaseModle<List<SchoolProvince>>> fetchProvinces(Context context, ResultCallback<List<SchoolProvince>> callback);
}
