/*
 * Deletes a recite entry by id through the recite service. The request runs on the IO scheduler
 * and reports to the callback on the main thread while the provider's lifecycle lasts.
 */
package com.evdanix.qbank.ui.recite.model

import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.api.base.ApiCallback
import com.evdanix.qbank.bean.EmptyVo
import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.ui.recite.contract.ReciteRemoveApiContract
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap

class ReciteRemoveModel : ReciteRemoveApiContract.ReciteRemoveApi {

    override fun deleteRecite(
            provider: LifecycleProvider<*>?, id: String?, map: HashMap<String, Any>?, callback: ApiCallback<EmptyVo>?
    ) {
        QbankHttp.reciteService().deleteRecite(id, map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle<OldQbankBaseModle<EmptyVo>>())
                .subscribe(callback!!)
    }

}
