package com.evdanix.openlive.b;

import android.content.Context;

import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Lives of a sku on the open-live host: the ones on air now, and the recent ones of the last days. */
public interface LiveApi {
    @FormUrlEncoded
    @POST("openlive/living")
    Observable<BaseModle<List<OpenLive>>> getLiveList(@Field("skuId") int skuId, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("openlive/latest")
    Observable<BaseModle<List<OpenLive>>> getRecentLiveList(@Field("skuId") int skuId, @Field("days") int days, @Field("userId") long userId);

    static LiveApi getInstance(Context context) {
        return ApiFactory.create(LiveApi.class);
    }
}
