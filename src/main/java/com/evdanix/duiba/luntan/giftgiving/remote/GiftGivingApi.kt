/*
 * Declares three gift-giving network calls: the goods list, the user integral and rewarding a
 * topic. Each call takes a nullable listener for its outcome and also returns the Observable, so a
 * caller can either use the callbacks or subscribe itself.
 */
package com.evdanix.duiba.luntan.giftgiving.remote

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral

import io.reactivex.Observable

interface GiftGivingApi {

    fun getGoodsList(uid: Long, type: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<MutableList<GoodsDetail>?>?): Observable<BaseModle<MutableList<GoodsDetail>?>>

    fun getUserIntegral(uid: Long, listener: OnHttpResponseListenner2<UserIntegral?>?): Observable<BaseModle<UserIntegral?>>

    fun rewardsTopic(uid: Long, tid: Long, mid: Long, listener: OnHttpResponseListenner2<Int?>?): Observable<BaseModle<Int?>>

}
