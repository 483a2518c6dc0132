package com.evdanix.duiba.luntan.api

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 *
 * Note:帖子发表相关的接口
 */
interface TopicApi {

    /*发表帖子，无图无音频*/
    @POST("topic/publish")
    @FormUrlEncoded
    fun publishTopic(@Field("uid") uid: Long,
                     @Field("gid") gid: Int,
                     @Field("t") type: Int, //帖子类型
                     @Field("cid") forumId: Int,
                     @Field("tl") conTitle: String,
                     @Field("ct") conTxt: String,
                     @Field("s") signature: Int,
                     @Field("at") isAnony: Int,
                     @Field("aus") audioSize: Int
    ): io.reactivex.Observable<BaseModle<String>>

    /*分享成功后记录*/
    @POST("/api/topic/share/recode")
    @FormUrlEncoded
    fun shareSuccessAndRecord(
            @Field("tid") tid: Long,
            @Field("uid") uid: String,
            @Field("type") type: Int,
            @Field("groupId") groupId: Int= SkuHelper.GROUP_ID
    ): io.reactivex.Observable<BaseModle<Boolean>>


    /*发表帖子时，有图，无语音*/
    @POST("topic/publish")
    @Multipart
    fun publishTopicParts(
            @QueryMap map: Map<String, String>,
            @Part file: List<MultipartBody.Part>
    ): io.reactivex.Observable<BaseModle<String>>


    /*发表帖子时，有图，有语音*/
    @POST("topic/publish")
    @Multipart
    fun publishTopicWithAudio(
            @QueryMap map: Map<String, String>,
            @Part file: List<MultipartBody.Part>,
            @Part("au\"; filename=\"audio.aac") audio: RequestBody
    ): io.reactivex.Observable<BaseModle<String>>

    /*发表帖子时，无图，有语音*/
    @POST("topic/publish")
    @Multipart
    fun publishTopicAudio(
            @QueryMap map: Map<String, String>,
            @Part("au\"; filename=\"audio.aac") audio: RequestBody
    ): io.reactivex.Observable<BaseModle<String>>

    /*评论回复，有图，有语音*/
    @POST("reply/publish")
    @Multipart
    fun replyTopicGeneralWithFiles(
            @QueryMap map: Map<String, String>,
            @Part file: List<MultipartBody.Part>,
            @Part("au\"; filename=\"audio.aac") audio: RequestBody?
    ): io.reactivex.Observable<BaseModleNoinfo>

    /*评论评论，有图，有语音*/
    @POST("st-reply/publish")
    @Multipart
    fun replyTopicSpecialWithFiles(
            @QueryMap map: Map<String, String>,
            @Part file: List<MultipartBody.Part>,
            @Part("au\"; filename=\"audio.aac") audio: RequestBody?
    ): io.reactivex.Observable<BaseModleNoinfo>
}
