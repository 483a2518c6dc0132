/*
 * Sends essays to the English API for correction or recheck and loads correction record lists and
 * details. Each call runs on the io scheduler and delivers on the Android main thread. Every
 * request subscribes a small ApiObserver subclass, which passes resInfo from a successful
 * BaseModle to the caller's OnHttpResponseListenner2, reports failures with a null model, and
 * hands the Disposable over through onSubscribe. A null listener means results are dropped, and
 * nothing is stored between calls.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction

import com.evdanix.cet.entity.ecc.ECCRecordDetail
import com.evdanix.cet.entity.ecc.ECCRecordItem
import com.evdanix.cet.entity.ecc.ECCResult
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider
import com.evdanix.cet.util.SkuConfigHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EccRepository {


    /**
     * The 1 is sent unchanged on every submit, while skuId and subjectId come from the caller;
     * recheckEssay instead reads the subject and user id itself.
     */
    fun submitEssay(content: String, skuId: Int, subjectId: Int, listener: OnHttpResponseListenner2<ECCResult>?) {
        RetrofitProvider.getEnglishApi()
                .analyzeComposition(content, 1, skuId, subjectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(EccResultObserver(listener, true))
    }

    /**
     * Reads the subject id from SkuConfigHelper and the user id from LoginUserInfoHelper at call
     * time, so a change to either only affects later calls; eccRecordId links the recheck to an
     * earlier correction.
     */
    fun recheckEssay(content: String, eccRecordId: String, listener: OnHttpResponseListenner2<ECCResult>?) {
        RetrofitProvider.getEnglishApi()
                .analyzeCompositionWithId(content, eccRecordId, 1, SkuConfigHelper.getCurrentSubjectId(), LoginUserInfoHelper.getInstance().userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(EccRecheckObserver(listener, true))
    }

    /**
     * 获取批改记录
     * */
    fun fetchRecordList(page: Int, pageSize: Int, since: Long?, listener: OnHttpResponseListenner2<List<ECCRecordItem>?>?) {
        // One observer serves both branches, so the listener gets the same callbacks whichever
        // endpoint is used.
        val observer = RecordListObserver(listener, true)
        // A since of null, 0 or any negative value falls back to the plain list; for example since
        // = 0 calls getCompositionList(page, pageSize), while since = 1700 calls
        // getCompositionListSince.
        if (since != null && since > 0) {
            RetrofitProvider.getEnglishApi()
                    .getCompositionListSince(page, pageSize, since)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer)
        } else {
            RetrofitProvider.getEnglishApi()
                    .getCompositionList(page, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer)
        }

    }

    fun fetchRecordDetail(eccRecordId: String, listener: OnHttpResponseListenner2<ECCRecordDetail?>?) {
        RetrofitProvider.getEnglishApi()
                .getCompositionDetail(eccRecordId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(RecordDetailObserver(listener))
    }


    // -----------------------------------------------------------------------------------------------
    //  Observer
    // -----------------------------------------------------------------------------------------------
    class RecordDetailObserver(private val listener: OnHttpResponseListenner2<ECCRecordDetail?>?) : ApiObserver<BaseModle<ECCRecordDetail?>>() {

        /**
         * Passes resInfo through as is, so the listener may receive null; this observer is built
         * with ApiObserver's no-argument constructor instead of passing a noToast flag.
         */
        override fun onSuccess(baseModule: BaseModle<ECCRecordDetail?>) {
            listener?.onSuccsess(baseModule.resInfo)
        }

        override fun onFailure(modle: BaseModle<ECCRecordDetail?>?, e: Throwable) {
            // The failed BaseModle is dropped and null sent instead, so listeners can only inspect
            // the Throwable, and the same holds in every observer below.
            listener?.onFailure(null, e)
        }

        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        /**
         * Completion is not forwarded; the listener learns the outcome only from onSuccsess or
         * onFailure.
         */
        override fun onComplete() {

        }
    }

    /**
     * The observed list type is non-null while the listener takes a nullable list, so a missing
     * resInfo can still reach it as null.
     */
    class RecordListObserver(private val listener: OnHttpResponseListenner2<List<ECCRecordItem>?>?, noToast: Boolean) : ApiObserver<BaseModle<List<ECCRecordItem>>>(noToast) {

        override fun onSuccess(baseModule: BaseModle<List<ECCRecordItem>>) {
            listener?.onSuccsess(baseModule.resInfo)
        }

        override fun onFailure(modle: BaseModle<List<ECCRecordItem>>?, e: Throwable) {
            listener?.onFailure(null, e)
        }

        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onComplete() {

        }
    }


    /**
     * Used by submitEssay; its behaviour matches EccRecheckObserver, which recheckEssay uses.
     */
    class EccResultObserver(private val listener: OnHttpResponseListenner2<ECCResult>?, noToast: Boolean) : ApiObserver<BaseModle<ECCResult>>(noToast) {

        override fun onSuccess(baseModule: BaseModle<ECCResult>) {
            listener?.onSuccsess(baseModule.resInfo)
        }

        override fun onFailure(modle: BaseModle<ECCResult>?, e: Throwable) {
            listener?.onFailure(null, e)
        }

        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onComplete() {

        }
    }

    class EccRecheckObserver(private val listener: OnHttpResponseListenner2<ECCResult>?, noToast: Boolean) : ApiObserver<BaseModle<ECCResult>>(noToast) {

        override fun onSuccess(baseModule: BaseModle<ECCResult>) {
            listener?.onSuccsess(baseModule.resInfo)
        }

        override fun onFailure(modle: BaseModle<ECCResult>?, e: Throwable) {
            listener?.onFailure(null, e)
        }

        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onComplete() {

        }
    }
}
