/*
 * Declares a Retrofit service. Once Retrofit builds an implementation, each method sends one POST
 * to a path and decodes the response. Most bodies are form-encoded from @Field parameters. An
 * Observable return sends the request only when subscribed and needs an RxJava 2 call adapter on
 * the Retrofit instance. A Call return must be executed or enqueued by the caller. Each method's
 * qualified name picks which of two BaseModle wrappers the response is decoded into.
 */
package com.evdanix.cet.http.api;

import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.CetVipBuyRecord;
import com.evdanix.cet.entity.CetVipGoodsEntity;
import com.evdanix.cet.entity.CetVipState;
import com.evdanix.cet.entity.ClassService;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.entity.RegisterConpousEntity;
import com.evdanix.cet.entity.ServerSystemTime;
import com.evdanix.cet.entity.forum.ClassListTmpBean;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Unqualified BaseModle means the base_core wrapper. Methods that spell out
 * com.evdanix.cet.entity.BaseModle use a different class, so keep each qualified name as written.
 */
public interface CetApi2 {
    @FormUrlEncoded
    @POST("english/getVipService")
    io.reactivex.Observable<BaseModle<CetVipState>> getVipState(
            @Field("userId") int userId,
            @Field("skuId") int skuId);

    @FormUrlEncoded
    @POST("commodity/getVipCommodity")
    io.reactivex.Observable<BaseModle<List<CetVipGoodsEntity>>>
    getVipGoods(@Field("skuId") int skuId);

    /**
     * Unlike most methods here, this one uses the com.evdanix.cet.entity wrapper.
     */
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<CetBanner>>> getBannerList(
            @Field("appType") int appType,
            @Field("skuId") int skuId,
            @Field("position") int position);

    /**
     * userId is a long here and in getRecentLiveList, while most other methods take it as int, so
     * a long id passes through without narrowing.
     */
    @FormUrlEncoded
    @POST("live/findToday")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<OpenLive>>> getTodayLiveList(
            @Field("skuId") int skuId,
            @Field("playType") int playType,
            @Field("userId") long userId);

    /**
     * Keyed by comId alone, a long; no user id field is sent.
     */
    @FormUrlEncoded
    @POST("order/getPayRecord")
    io.reactivex.Observable<BaseModle<List<CetVipBuyRecord>>> getVipBuyRecords(
            @Field("comId") long comId);

    @POST("common/getTimestamp")
    Call<com.evdanix.cet.entity.BaseModle<ServerSystemTime>> getServerSystemTime();

    /**
     * Decoded into BaseModleNoinfo rather than either BaseModle wrapper, and returned as a Call,
     * so the caller must run it.
     */
    @FormUrlEncoded
    @POST("users/updateUserName")
    Call<BaseModleNoinfo> modifyUserName(@Field("userId") int userId,
                                         @Field("oldUserName") String oldUserName,
                                         @Field("newUserName") String newUserName);


    @FormUrlEncoded
    @POST("common/getServiceDetail")
    io.reactivex.Observable<BaseModle<ClassService>> getClassService(@Field("skuId") int skuId);


    /**
     * Same wrapper and item type as getTodayLiveList, but sends a day field in place of playType.
     */
    @FormUrlEncoded
    @POST("live/findRecent")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<OpenLive>>> getRecentLiveList(
            @Field("skuId") int skuId,
            @Field("day") int day,
            @Field("userId") long userId);

    /**
     * getGoodsListCall and getCommodityListForEnglishRx post the same fields to the same path and
     * decode the same type; they differ only in returning a Call or an Observable.
     */
    @FormUrlEncoded
    @POST("commodity/commodityListForEnglish")
    Call<com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>>> getGoodsListCall(@Field("skuId") int skuId,
                                                                     @Field("userId") int userId);

    @FormUrlEncoded
    @POST("commodity/commodityListForEnglish")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>>> getCommodityListForEnglishRx(
            @Field("skuId") int skuId,
            @Field("userId") int userId);

    /**
     * The payload is a single Integer inside the cet wrapper.
     */
    @FormUrlEncoded
    @POST("order/delivery/status")
    Call<com.evdanix.cet.entity.BaseModle<Integer>> getMessageRedDot(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("order/discount/info")
    Call<com.evdanix.cet.entity.BaseModle<List<RegisterConpousEntity>>> getDiscountInfo(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("commodity/commoditySubscribe")
    Call<com.evdanix.cet.entity.BaseModle<String>> subscribeGoods(@Field("comId") int comId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("classes/class/list")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<ClassListTmpBean>> getClassList(@Field("userId") int userId);


    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the relative paths above. Three methods here post to this
     * same path with the same fields.
     */
    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    io.reactivex.Observable<com.evdanix.duiba.base_core.http.BaseModle<CommandShareInfo>> getCommandShareInfo(@Field("appType") int appType,
                                                                   @Field("shareTypeId") int shareTypeId);

    /**
     * The same endpoint decoded into the cet wrapper, for ShareRequester.
     */
    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<CommandShareInfo>> getShareInfo(@Field("appType") int appType,
                                                                   @Field("shareTypeId") int shareTypeId);

    /**
     * The unqualified BaseModle resolves to the base_core import, so this decodes into the same
     * type as getCommandShareInfo despite the shorter spelling.
     */
    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    io.reactivex.Observable<BaseModle<CommandShareInfo>> getCommonShareListRx(@Field("appType") int appType,
                                                                     @Field("shareTypeId") int shareTypeId);
}
