/*
 * Clocks the current user in for the current sku and turns the server's answer into view calls.
 * clockIn shows loading and calls the pop-up's click listener before the request starts. The
 * answer is handled on the main thread. A real success and a failure whose body has state 0 both
 * go through onClocked, which stores the date, then calls the success listener, then tells the
 * view. Any other failure shows the server's stateInfo, or the exception message when there is no
 * body.
 */
package com.evdanix.clockin.presenter

import com.evdanix.clockin.entity.BaseAward
import com.evdanix.clockin.http.ClockInApis
import com.evdanix.clockin.service.ClockModuleServiceImpl
import com.evdanix.clockin.utils.ClockConfigUtils
import com.evdanix.clockin.view.ClockInView
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Clocks in from the daily pop-up: saves today's clock-in on the server, records the date for
 * checkTodayClocked and tells the app's clock-success listener.
 */
class ClockPresenter(private val view: ClockInView) {

    fun clockIn() {
        view.showLoading()
        // This is called before the request, so the listener hears the tap even when the clock-in
        // later fails.
        ClockModuleServiceImpl.dialogClickListener?.onClick()
        ClockInApis.clockHttpApi.savePunchCard(SkuHelper.SKU_ID_CURRENT, UserHelper.USERID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<BaseAward>>(true) {
                override fun onSubscribe(d: Disposable) {
                    // The default ClockInView member ignores the subscription, so only a view that
                    // overrides addDisposable can cancel the request.
                    view.addDisposable(d)
                }

                override fun onSuccess(baseModule: BaseModle<BaseAward>) {
                    onClocked()
                }

                override fun onFailure(baseModule: BaseModle<BaseAward>?, e: Throwable) {
                    // A clock-in without an award answers an empty resInfo: still a success.
                    if (baseModule != null && baseModule.state == 0) {
                        onClocked()
                    } else {
                        // With no body the exception's message is used, and either may be null,
                        // which showError accepts.
                        view.showError(baseModule?.stateInfo ?: e.message)
                    }
                }
            })
    }

    private fun onClocked() {
        // The device's own time is stored, formatted by saveClockDate as yyyy-MM-dd under the
        // current user and sku.
        ClockConfigUtils.saveClockDate(System.currentTimeMillis())
        ClockModuleServiceImpl.clockSuccessListener?.onClockSuccess()
        view.showClockSuccess()
    }
}
