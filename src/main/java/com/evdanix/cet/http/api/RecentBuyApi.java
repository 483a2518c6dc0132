package com.evdanix.cet.http.api;

import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.duiba.base_core.http.BaseModle;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RecentBuyApi {
    /**
     * The response is decoded into the base_core BaseModle, not the com.evdanix.cet.entity one.
     */
    @FormUrlEncoded
    @POST("bookShop/recentlyBuyStudents")
    io.reactivex.Observable<BaseModle<List<RecentBuyEntity>>>getRecentlyBuyStudents(@Field("skuId") int skuId);
}
