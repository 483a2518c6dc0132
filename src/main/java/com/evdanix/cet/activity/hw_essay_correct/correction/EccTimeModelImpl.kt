/*
 * Fetches the user's most recent essay correction time and keeps a local count of demo uses in
 * preferences through SPUtils. The request is bound to the caller's lifecycle, runs on the io
 * scheduler and is delivered on the main thread to EccTimeObserver. That observer turns the
 * response into ListCallback calls: showData on success, showLoading when the failure cause is no
 * network, and showError with a state code otherwise.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction

import com.blankj.utilcode.util.SPUtils
import com.evdanix.cet.activity.hw_essay_correct.contract.EssayCorrectContract
import com.evdanix.cet.entity.ECCTime
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.fragment.forum.domain.ServiceFactory
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.frame.UserInfoFacade
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EccTimeModelImpl : EssayCorrectContract.EccTimeModel {

    override fun getDemoCount(): Int {
        // Returns 0 when no count has been stored yet.
        return SPUtils.getInstance().getInt(SP_KEY_DEMO_COUNT, 0)
    }

    override fun fetchEccTime(lifecycleProvider: LifecycleProvider<Any>, callback: ListCallback<ECCTime>) {
        ServiceFactory.getEnglishService()
                .getRecentEccTime(UserInfoFacade.getUserId2(), SkuHelper.SKU_ID_CURRENT)
                .compose<BaseModle<ECCTime>>(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EccTimeObserver(callback, false))
    }

    override fun incrementDemoCount() {
        // Writes the stored count plus one, so with nothing stored the first call saves 1 and the
        // next saves 2.
        SPUtils.getInstance().put(SP_KEY_DEMO_COUNT, getDemoCount() + 1)
    }

    class EccTimeObserver(private val callback: ListCallback<ECCTime>, noToast: Boolean) : ApiObserver<BaseModle<ECCTime>>(noToast) {

        override fun onComplete() {

        }

        override fun onSuccess(baseModule: BaseModle<ECCTime>) {
            callback.showData(baseModule.resInfo, false)
        }

        override fun onFailure(modle: BaseModle<ECCTime>?, e: Throwable) {
            var isHandled = false
            // A failure whose model still says "SUCCESS" with state 0 is treated as data: showData
            // gets its resInfo and the error branch below is skipped.
            if (modle != null && "SUCCESS" == modle.stateInfo) {
                if (modle.state == 0) {
                    isHandled = true
                    callback.showData(modle.resInfo, false)
                }
            }

            if (!isHandled) {
                val failureCause = e.httpApiFailureCause
                if (failureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                    callback.showLoading()
                } else if (failureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                    // Passes the server's state code, or 0 when no model came back.
                    callback.showError(modle?.state ?: 0)
                } else {
                    callback.showError(0)
                }
            }
        }

        /**
         * The Disposable is not kept; the request is only ended by the lifecycle binding in
         * fetchEccTime.
         */
        override fun onSubscribe(d: Disposable) {

        }
    }

    companion object {
        private val SP_KEY_DEMO_COUNT = "SP_KEY_DEMO_COUNT"
    }
}
