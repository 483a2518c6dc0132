/*
 * Fetches what the daily clock-in pop-up shows for a sku and user, and hands each outcome to the
 * caller's listener. The request runs on the io scheduler and reports on the main thread. The
 * subscription, success and failure are passed on unchanged, so the caller holds the Disposable
 * and decides when to cancel.
 */
package com.evdanix.clockin.model

import com.evdanix.clockin.entity.ClockDialogInfo
import com.evdanix.clockin.http.ClockInApis
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Asks the english-api host for what the daily clock-in pop-up shows. */
interface ClockDialogApi {
    fun getClockDialogInfo(skuId: Int, userId: Long, last: Int,
                           listener: OnHttpResponseListenner2<BaseModle<ClockDialogInfo>>)
}

class ClockDialogApiImpl : ClockDialogApi {
    override fun getClockDialogInfo(skuId: Int, userId: Long, last: Int,
                                    listener: OnHttpResponseListenner2<BaseModle<ClockDialogInfo>>) {
        // The API takes an Int user id, so the Long userId is converted before the call.
        ClockInApis.clockHttpApi.getPunchCardPop(skuId, userId.toInt(), last, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<ClockDialogInfo>>(true) {
                override fun onSubscribe(d: Disposable) {
                    listener.onSubscribe(d)
                }

                override fun onSuccess(baseModule: BaseModle<ClockDialogInfo>) {
                    listener.onSuccsess(baseModule)
                }

                // baseModule may be null, for example when no response body was parsed, so the
                // listener must accept a null model.
                override fun onFailure(baseModule: BaseModle<ClockDialogInfo>?, e: Throwable) {
                    listener.onFailure(baseModule, e)
                }
            })
    }
}
