/*
 * Submits essays to a second correction endpoint, requests rechecks and loads a correction record,
 * running on the io scheduler with results on the main thread. Successful responses hand resInfo
 * to the caller's listener. For rechecks and record loads, a failed response whose state and
 * stateInfo match the in-progress pair or the server-error pair is tagged through
 * httpApiFailureCause as "ecc_ing" or "ecc_exception" before the Throwable is forwarded. This lets
 * the caller tell a correction still running from one that failed on the server, and the failed
 * model itself is never passed on.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction

import com.evdanix.cet.R
import com.evdanix.cet.entity.admissionticket.ECCResultMicrosoft
import com.evdanix.cet.entity.ecc.ECCRecordDetailMicrosoft
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MicrosoftEccRepository {

    /**
     * These four values are compared with a failed response's state and stateInfo, and both must
     * match before a cause is tagged.
     */
    val waitingMessage = "waiting..."
    /**
     * Read from app resources when the repository is built, so ApplicationHelper.mAppContext must
     * be set by then.
     */
    val serverErrorMessage = ApplicationHelper.mAppContext.getString(R.string.cet_hw_essay_ecc_exception_by_server)
    val eccIngState = -1
    val eccExceptionState = -100


    /**
     * Sends a fixed 5 and no sku or user id, unlike submitRecheck, which adds both.
     */
    fun submitEcc(content: String, listener: OnHttpResponseListenner2<ECCResultMicrosoft?>?) {
        RetrofitProvider.getEnglishApi()
                .analyzeMicrosoftComposition(content, 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(MicrosoftResultObserver(listener, true))
    }


    fun submitRecheck(content: String,
                      compositionId: String?,
                      microsoftEccRecordIdId: String,
                      listener: OnHttpResponseListenner2<ECCRecordDetailMicrosoft?>?) {

        val observer = object : ApiObserver<BaseModle<ECCRecordDetailMicrosoft?>>() {

            override fun onSuccess(baseModule: BaseModle<ECCRecordDetailMicrosoft?>) {
                listener?.onSuccsess(baseModule.resInfo)
            }

            // Only state -1 with stateInfo "waiting..." yields "ecc_ing", and only state -100 with
            // the server error text yields "ecc_exception"; for example state -1 with any other
            // message leaves the cause as it was.
            override fun onFailure(modle: BaseModle<ECCRecordDetailMicrosoft?>?, e: Throwable) {
                //用于识别是否批改完毕
                if (modle != null && modle.state == eccIngState && waitingMessage == modle.stateInfo) {
                    e.httpApiFailureCause = "ecc_ing"
                } else if (modle != null && modle.state == eccExceptionState && serverErrorMessage == modle.stateInfo) {
                    e.httpApiFailureCause = "ecc_exception"
                }
                listener?.onFailure(null, e)
            }

            override fun onSubscribe(d: Disposable) {
                listener?.onSubscribe(d)
            }

            override fun onComplete() {
            }
        }

        val skuId = SkuHelper.SKU_ID_CURRENT
        val userId = duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().userId
        // A null compositionId looks the result up by record id and content; otherwise the
        // composition id is sent too, and both routes share the observer above.
        if (compositionId == null) {
            RetrofitProvider.getEnglishApi()
                    .getMicrosoftDetailByContent(microsoftEccRecordIdId, content, skuId, userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer)
        } else {
            RetrofitProvider.getEnglishApi()
                    .getMicrosoftDetailWithId(compositionId, microsoftEccRecordIdId, content, skuId, userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer)
        }
    }


    /**
     * 获取批改记录
     * */
    fun fetchRecord(compositionId: String?, listener: OnHttpResponseListenner2<ECCRecordDetailMicrosoft?>?) {

        // Passes true where the other observers pass their noToast flag, unlike the recheck
        // observer, which uses the default constructor.
        val observer = object : ApiObserver<BaseModle<ECCRecordDetailMicrosoft?>>(true) {
            override fun onSuccess(baseModule: BaseModle<ECCRecordDetailMicrosoft?>) {
                listener?.onSuccsess(baseModule.resInfo)
            }

            // Same tagging as in submitRecheck, so both copies have to change together if the
            // state values or messages change.
            override fun onFailure(modle: BaseModle<ECCRecordDetailMicrosoft?>?, e: Throwable) {
                //用于识别是否批改完毕
                if (modle != null && modle.state == eccIngState && waitingMessage == modle.stateInfo) {
                    e.httpApiFailureCause = "ecc_ing"
                } else if (modle != null && modle.state == eccExceptionState && serverErrorMessage == modle.stateInfo) {
                    e.httpApiFailureCause = "ecc_exception"
                }
                listener?.onFailure(null, e)
            }

            override fun onSubscribe(d: Disposable) {
                listener?.onSubscribe(d)
            }

            override fun onComplete() {
            }
        }


        // compositionId may be null here and is passed to the API unchanged.
        RetrofitProvider.getEnglishApi()
                .getMicrosoftCompositionDetail(compositionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer)
    }


    // -----------------------------------------------------------------------------------------------
    //  Observer
    // -----------------------------------------------------------------------------------------------

    class MicrosoftResultObserver(private val listener: OnHttpResponseListenner2<ECCResultMicrosoft?>?, noToast: Boolean) : ApiObserver<BaseModle<ECCResultMicrosoft?>>(noToast) {

        /**
         * Forwards resInfo, which may be null, and on failure only the Throwable with no state
         * tagging, so submitEcc callers never see "ecc_ing" or "ecc_exception".
         */
        override fun onSuccess(baseModule: BaseModle<ECCResultMicrosoft?>) {
            listener?.onSuccsess(baseModule.resInfo)
        }

        override fun onFailure(modle: BaseModle<ECCResultMicrosoft?>?, e: Throwable) {
            listener?.onFailure(null, e)
        }

        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onComplete() {

        }
    }
}
