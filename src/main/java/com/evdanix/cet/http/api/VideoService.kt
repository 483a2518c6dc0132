/*
 * A single suspending form POST returning a word clip's play URLs as a BaseModel list whose
 * entries may be null, so callers must skip null items. ApiBaseUrlMapper routes this interface to
 * the ketang host.
 */
package com.evdanix.cet.http.api

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.ketang.DynamicConditionVideo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * A word card's video clip: its play URLs, one per definition.
 */
interface VideoService {

    @FormUrlEncoded
    @POST("video/getVideoUrl")
    suspend fun getVideoUrl(
        @Field("platform") platform: Int,
        @Field("videoId") videoId: Long,
        @Field("videoType") videoType: Int,
        @Field("defaultVideoType") defaultVideoType: Int
    ): BaseModel<List<DynamicConditionVideo?>>
}
