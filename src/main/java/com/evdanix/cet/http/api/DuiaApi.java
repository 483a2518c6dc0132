/*
 * Retrofit interface with three form-encoded POST endpoints, each returned as an Observable and
 * decoded into the com.evdanix.cet.entity BaseModle imported above.
 */
package com.evdanix.cet.http.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommodityInfo;
import com.evdanix.cet.entity.EvolutionInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DuiaApi {
    @FormUrlEncoded
    @POST("duiaApp/findConvertConfigs")
    io.reactivex.Observable<BaseModle<List<EvolutionInfo>>> getEvolutionList(@Field("appType") int appType);

    @FormUrlEncoded
    @POST("duiaApp/findCommodityById")
    io.reactivex.Observable<BaseModle<CommodityInfo>> getCommodity(@Field("comId") int comId);

    /**
     * The leading slash resolves this path from the host root rather than under the base URL's
     * path; userId is a long and phone goes as a String form field.
     */
    @FormUrlEncoded
    @POST("/duiaApp/getSubscribeNum")
    io.reactivex.Observable<BaseModle<Integer>> getSubscribeNum(
            @Field("liveCourseId") int liveCourseId,
            @Field("type") int type,
            @Field("liveType") int liveType,
            @Field("reservation") int reservation,
            @Field("userId") long userId,
            @Field("phone") String phone);
}
