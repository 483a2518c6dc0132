/*
 * A single suspending form POST that sends skuId and userId and returns the class centre's goods
 * list in a BaseModel. ApiBaseUrlMapper routes this interface to the ketang host.
 */
package com.evdanix.cet.http.api

import com.evdanix.cet.entity.CetGoodsEntity
import com.evdanix.cet.http.bean.BaseModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The class centre's goods list (suspending form of [CetApi2.getCommodityListForEnglishRx]).
 */
interface CetGoodsService {

    @FormUrlEncoded
    @POST("commodity/commodityListForEnglish")
    suspend fun getCetGoodsList(@Field("skuId") skuId: Int, @Field("userId") userId: Long): BaseModel<List<CetGoodsEntity>>
}
