/*
 * Fetches the province list from the English API, hands it to the caller and caches it through the
 * asynchronous school DAO. On any error, or when the response carries no list, it reads the cached
 * provinces from SchoolDao instead. A fetched list goes to callback.onFailure and a cached list to
 * callback.onSuccess, and the presenter tells the two cases apart by which method fires.
 */
package com.evdanix.cet.activity.login.schoolInfo.model;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.ToastingCallback;
import com.evdanix.cet.school.dao.AsyncSchoolDao;
import com.evdanix.cet.school.dao.SchoolDao;

import java.util.List;

import retrofit2.Call;

public class SchoolProvinceServiceImpl implements SchoolProvinceService {

    @Override
    public Call<BaseModle<List<SchoolProvince>>> fetchProvinces(final Context context,
                                                                final ResultCallback<List<SchoolProvince>> callback) {
        Call<BaseModle<List<SchoolProvince>>> call = RetrofitProvider.getEnglishApi().getSchoolProvinces();
        call.enqueue(new ToastingCallback<BaseModle<List<SchoolProvince>>>(context) {
            @Override
            public void onSuccess(BaseModle<List<SchoolProvince>> modle) {
                List<SchoolProvince> provinces = modle.getResInfo();
                // A response without resInfo is routed through onError, so the caller gets the
                // cached list instead of null.
                if (provinces == null) {
                    onError(new Throwable("resInfo is null"), null);
                    return;
                }

                callback.onFailure(provinces);

                // 缓存到本地，网络失败时读取
                AsyncSchoolDao.create(context).replaceProvinces(provinces);
            }

            @Override
            public void onError(Throwable t, BaseModle<List<SchoolProvince>> modle) {
                // Reached both from real request errors and from the missing-resInfo case above;
                // the modle argument is not used.
                SchoolDao dao = SchoolDao.getInstance();
                List<SchoolProvince> provinces = dao.loadProvinces();
                callback.onSuccess(provinces);
            }
        });
        // The call is returned after enqueue, so the caller can hold on to it while the request
        // runs.
        return call;
    }
}
