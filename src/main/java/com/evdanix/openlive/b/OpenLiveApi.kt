/*
 * Three form-encoded POST calls, each giving an Observable of BaseModle around a mutable OpenLive
 * list. ApiFactory.create can build an instance, and ObserverBase can unwrap the answers.
 */
package com.evdanix.openlive.b

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.openlive.bean.OpenLive
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The open-live server: latest, history and recommended lives of a sku. */
interface OpenLiveApi {
    @FormUrlEncoded
    @POST("openlive/latest")
    fun getLatest(@Field("skuId") skuId: Int, @Field("days") days: Int, @Field("userId") userId: Long): Observable<BaseModle<MutableList<OpenLive>>>

    @FormUrlEncoded
    @POST("openlive/history")
    fun getHistory(@Field("skuId") skuId: Int, @Field("days") days: Int, @Field("userId") userId: Long): Observable<BaseModle<MutableList<OpenLive>>>

    /**
     * Unlike latest and history, recommend takes no user id and no day window, only a count.
     */
    @FormUrlEncoded
    @POST("openlive/recommend")
    fun getRecommend(@Field("skuId") skuId: Int, @Field("count") count: Int): Observable<BaseModle<MutableList<OpenLive>>>
}
