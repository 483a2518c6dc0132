package com.evdanix.cet.http.api

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.ClockTimestamp
import com.evdanix.cet.http.bean.ketang.Goods
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Common ketang calls the words module makes: the server clock and the goods of a class.
 */
interface CommodityService {

    /**
     * 服务器时间
     */
    @POST("common/getTimestamp")
    suspend fun getClockTimestamp(): BaseModel<ClockTimestamp>

    /**
     * 商品列表（单词报告页推荐课程）
     */
    @FormUrlEncoded
    @POST("commodity/commodityList")
    suspend fun getCommodityList(@Field("classId") classId: Int, @Field("uid") uid: Long): BaseModel<List<Goods>>
}
