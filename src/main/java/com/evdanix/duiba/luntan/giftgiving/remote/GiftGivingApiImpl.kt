/*
 * Implements GiftGivingApi on top of ForumApi.forumHttpApiLazy. Each call builds a request that
 * runs on the IO scheduler and delivers its result on the Android main thread. It then subscribes
 * a matching observer, which forwards the outcome to the listener, and returns that same
 * Observable. Only rewardsTopic adds cache().
 */
package com.evdanix.duiba.luntan.giftgiving.remote

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

internal class GiftGivingApiImpl : GiftGivingApi {

    override fun getGoodsList(uid: Long, type: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<MutableList<GoodsDetail>?>?): Observable<BaseModle<MutableList<GoodsDetail>?>> {
        val observable = ForumApi.forumHttpApiLazy
            .fetchGoodsList(uid, type, mid, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Subscribing here, before returning, starts the request, so the listener is notified even
        // if the caller ignores the returned Observable.
        observable.subscribe(GoodsListObserver(listener,uid,type,mid,len))
        return observable
    }

    override fun getUserIntegral(uid: Long, listener: OnHttpResponseListenner2<UserIntegral?>?): Observable<BaseModle<UserIntegral?>> {
        val observable = ForumApi.forumHttpApiLazy
            .fetchUserIntegral(uid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(UserIntegralObserver(listener))
        return observable
    }

    override fun rewardsTopic(uid: Long, tid: Long, mid: Long, listener: OnHttpResponseListenner2<Int?>?): Observable<BaseModle<Int?>> {
        val observable = ForumApi.forumHttpApiLazy
            .fetchRewardsTopic(uid, tid, mid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .cache()
        // Because of cache(), this subscription starts the reward request once. Any later
        // subscriber to the returned Observable replays that same result instead of sending the
        // reward call again.
        observable.subscribe(RewardsTopicObserver(listener))
        return observable
    }

}
