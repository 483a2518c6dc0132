/*
 * Declares Retrofit form-encoded POST calls for the forum banner, the textbook or prefecture
 * module data, a check for new topics in a group, and recording a push click. Each call emits the
 * server reply wrapped in BaseModle through an RxJava Observable, and ForumApi builds one shared
 * instance against HttpUrlUtils.baseUrl.
 */
package com.evdanix.duiba.luntan.api

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Under Retrofit, a path with a leading slash resolves from the host root rather than under the
 * base URL's path.
 */
interface BangHttpApi {

    /**
     * Kotlin callers that omit platform send 1; callers from Java must pass every field.
     */
    @FormUrlEncoded
    @POST("appBanner/getAppBanner")
    fun getLunTanAdv(
            @Field("skuId") skuId: Long,
            @Field("appType") appType: Int,
            @Field("position") position: Int,
            @Field("platform") platform: Int = 1
    ): Observable<BaseModle<HottestAdvertiseInfo>>

    /**
     * 获取模块列表
     */
    @FormUrlEncoded
    @POST("/api/individualStudy/initBookOrPrefectureData")
    fun getTextbookAreaInfo(
            @Field("userId") userId: Long,
            @Field("skuId") skuId: Int,
            @Field("appType") appType: Int
    ): Observable<BaseModle<TextbookAreaInfo>>


    /**
     * 获取是否有新帖子
     * @param groupId     圈子id
     * 查看某个圈子是否有新帖子
     */
    @FormUrlEncoded
    @POST("topic/push")
    fun pushTopic(
            @Field("skuId") skuId: Int,
            @Field("groupId") groupId: Int
    ): Observable<BaseModle<TopicGeneral>>


    /**
     * 记录push的点击
     * @param groupId     圈子id
     */
    @FormUrlEncoded
    @POST("topic/pushClickRecord")
    fun recordPushClick(@Field("groupId") groupId: Int = SkuHelper.GROUP_ID): Observable<BaseModle<String>>
}
