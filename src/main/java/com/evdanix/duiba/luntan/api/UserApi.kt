package com.evdanix.duiba.luntan.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.sendtopic.entity.getUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.getVerifyCode
import com.evdanix.duiba.luntan.voiceplay.model.CommonShare

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 *
 * Note:用户相关接口
 */
interface UserApi {
    /*获取用户信息*/
    @POST("/users/getUserInfo")
    @FormUrlEncoded
    fun fetchUserInfo(@Field("userId") userId: Long
    ): io.reactivex.Observable<BaseModle<getUserInfo>>

    /*更改用户信息*/
    @POST("/users/updateUserInfo")
    @FormUrlEncoded
    fun updateUserInfo(@Field("userId") userId: Long,
                       @Field("mobileConfirm") confirmMobile: Int): io.reactivex.Observable<BaseModle<String>>

    /*发送验证码*/
    @POST("/phone/sendVerifyCode")
    @FormUrlEncoded
    fun sendVerifyCode(@Field("phone") phone: String,
                       @Field("sendType") type: Int,
                       @Field("verifyCodeType") verifyCodeType: Int
    ): io.reactivex.Observable<BaseModle<getVerifyCode>>

    /*验证验证码*/
    @POST("/phone/checkVerifyCode")
    @FormUrlEncoded
    fun checkVerifyCode(@Field("phone") phone:String,
                        @Field("code")  code:String,
                        @Field("verifyCodeType") verifyCodeType:Int
    ): io.reactivex.Observable<BaseModleNoinfo>

    /*分享文案*/
    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    fun findCommonShareList(@Field("appType")type:Int,
                            @Field("shareTypeId") shareTypeId:Int
    ): io.reactivex.Observable<BaseModle<CommonShare>>
}
