/*
 * Retrofit interface for the clock-in and gift endpoints. Each call returns a cold RxJava2
 * Observable, so no request is sent until something subscribes. Every call except getTimestamp is
 * a form-encoded POST whose fields come from the @Field parameters; getTimestamp posts with no
 * body. ClockInApis builds one instance per host, so the same relative paths resolve against
 * either the main API or the KeTang base URL, depending on which instance is used.
 */
package com.evdanix.clockin.http

import com.evdanix.clockin.entity.AcquiredAward
import com.evdanix.clockin.entity.BaseAward
import com.evdanix.clockin.entity.ClockDialogInfo
import com.evdanix.clockin.entity.ClockInLog
import com.evdanix.clockin.entity.ClockShare
import com.evdanix.clockin.entity.ClockTimestamp
import com.evdanix.clockin.entity.ConvertedAward
import com.evdanix.clockin.entity.TargetAward
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ClockInApi {
    @POST("common/getTimestamp")
    fun getTimestamp(): Observable<BaseModle<ClockTimestamp>>

    /**
     * The rules arrive as a raw String inside the BaseModle wrapper; nothing here parses them
     * further.
     */
    @FormUrlEncoded
    @POST("learn-app/gift/rules")
    fun getGiftRules(@Field("skuId") skuId: Int): Observable<BaseModle<String>>

    @FormUrlEncoded
    @POST("sentence-config/by-type")
    fun getClockShare(@Field("type") type: Int, @Field("skuId") skuId: Int): Observable<BaseModle<ClockShare>>


    /**
     * userId is an Int here and in getPunchCardLog, but a Long in the gift calls. Callers must
     * convert to match each signature.
     */
    @FormUrlEncoded
    @POST("learn-app/punch-card/pop")
    fun getPunchCardPop(@Field("skuId") skuId: Int, @Field("userId") userId: Int, @Field("last") last: Int, @Field("backGift") backGift: Int): Observable<BaseModle<ClockDialogInfo>>

    /**
     * month is sent exactly as given; no date formatting happens here.
     */
    @FormUrlEncoded
    @POST("learn-app/punch-card/log")
    fun getPunchCardLog(@Field("skuId") skuId: Int, @Field("userId") userId: Int, @Field("month") month: String): Observable<BaseModle<ClockInLog>>

    @FormUrlEncoded
    @POST("learn-app/gift/award")
    fun getAcquiredAwards(@Field("skuId") skuId: Int, @Field("userId") userId: Long): Observable<BaseModle<List<AcquiredAward>>>

    /**
     * convertGift and convertGiftWithAddress post to the same path. This one sends mobile and qq,
     * and the other sends a recipient name and postal address. Both return the wrapper without a
     * payload.
     */
    @FormUrlEncoded
    @POST("learn-app/gift/convert")
    fun convertGift(@Field("skuId") skuId: Int,
                    @Field("userId") userId: Long,
                    @Field("giftId") giftId: Long,
                    @Field("mobile") mobile: String,
                    @Field("qq") qq: String): Observable<BaseModleNoinfo>

    /**
     * Every address field is a non-null String and is always sent, so callers must pass something
     * for each one, even when it is empty.
     */
    @FormUrlEncoded
    @POST("learn-app/gift/convert")
    fun convertGiftWithAddress(@Field("skuId") skuId: Int,
                               @Field("userId") userId: Long,
                               @Field("giftId") giftId: Long,
                               @Field("username") username: String,
                               @Field("mobile") mobile: String,
                               @Field("province") province: String,
                               @Field("city") city: String,
                               @Field("area") area: String,
                               @Field("address") address: String): Observable<BaseModleNoinfo>

    /**
     * This is the only gift call that takes no skuId.
     */
    @FormUrlEncoded
    @POST("learn-app/gift/converted")
    fun getConvertedAward(@Field("userId") userId: Long, @Field("giftId") giftId: Long): Observable<BaseModle<ConvertedAward>>

    @FormUrlEncoded
    @POST("learn-app/gift/list")
    fun getTargetAwards(@Field("skuId") skuId: Int, @Field("userId") userId: Long): Observable<BaseModle<List<TargetAward>>>

    /**
     * Returns the award granted for the saved punch card, if any, wrapped in BaseModle.
     */
    @FormUrlEncoded
    @POST("learn-app/punch-card/save")
    fun savePunchCard(@Field("skuId") skuId : Int,@Field("userId") userId : Long) : Observable<BaseModle<BaseAward>>
}
