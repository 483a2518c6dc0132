/*
 * Implements ReciteCollectApiContract's three collect calls: loadCollectAs, submitCollect and
 * loadCollectAsAll. Each builds the same Rx chain: the request runs on the IO scheduler, results
 * come back on the main thread, and the stream is bound to the activity lifecycle. Each then
 * subscribes the given ApiCallback, which receives the result.
 */
package com.evdanix.qbank.ui.recite.model

import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.api.base.ApiCallback
import com.evdanix.qbank.bean.EmptyVo
import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.bean.recite.ReciteCollectASVo
import com.evdanix.qbank.ui.recite.contract.ReciteCollectApiContract
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap

class ReciteCollectModel : ReciteCollectApiContract.ReciteCollectApi {

    override fun loadCollectAs(
            provider: LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>?,
            key: String?, map: HashMap<String, Any>?,
            callback: ApiCallback<ReciteCollectASVo>?
    ) {
        // key and map go to the service unchanged; unlike ReciteCollectListModel, this class adds
        // no timestamp.
        QbankHttp.reciteService().loadCollectAs(key, map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle<OldQbankBaseModle<ReciteCollectASVo>>())
                .subscribe(callback!!)
    }

    override fun submitCollect(
            provider: LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>?,
            key: String?, map: HashMap<String, Any>?,
            callback: ApiCallback<EmptyVo>?
    ) {
        QbankHttp.reciteService().submitCollect(key, map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle<OldQbankBaseModle<EmptyVo>>())
                .subscribe(callback!!)

    }

    override fun loadCollectAsAll(
            provider: LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>?,
            key: String?, map: HashMap<String, Any>?,
            callback: ApiCallback<ReciteCollectASVo>?
    ) {
        // This is the same chain as loadCollectAs, with the loadCollectAsAll endpoint; both
        // deliver ReciteCollectASVo.
        QbankHttp.reciteService().loadCollectAsAll(key, map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle<OldQbankBaseModle<ReciteCollectASVo>>())
                .subscribe(callback!!)
    }

}
