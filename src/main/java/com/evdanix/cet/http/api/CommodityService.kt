package com.evdanix.cet.http.api

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.ClockTimestamp
import retrofit2.http.POST

/**
 * Common ketang calls the words module makes: the server clock.
 */
interface CommodityService {

    /**
     * 服务器时间
     */
    @POST("common/getTimestamp")
    suspend fun getClockTimestamp(): BaseModel<ClockTimestamp>
}
