/*
 * Declares the school search request and the province-id request, each returning its RxJava
 * Observable and reporting results through a ResultCallback tied to a lifecycle provider.
 */
package com.evdanix.cet.activity.login.schoolInfo.model;

import android.content.Context;

import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.ProvinceIdBean;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;

public interface SchoolService {

    /**
     * Each argument after lifecycleProvider is sent with the request in the order given.
     */
    Observable<BaseModleNoinfo> fetchSchools(Context context, LifecycleProvider lifecycleProvider, int provinceId, String search, int pageNo, int pageSize, String version, ResultCallback callback);
    Observable<ProvinceIdBean> fetchProvinceId(Context context, LifecycleProvider lifecycleProvider, ResultCallback callback);

}
