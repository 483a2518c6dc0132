/*
 * Fetches the ability-evaluation report from the English service on the io scheduler and delivers
 * it on the main thread. It passes the whole BaseModle, including the model on failure, to the
 * caller's listener. Each request's subscription is added to a CompositeDisposable shared by the
 * instance and removed on failure or completion.
 */
package com.evdanix.cet.activity.ability_evaluation.b

import com.evdanix.cet.activity.ability_evaluation.a.AbilityEvaluationContract
import com.evdanix.cet.fragment.forum.domain.ServiceFactory
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ReportRequesterImpl: AbilityEvaluationContract.ReportRequester {
    /**
     * Shared by every request made through this instance.
     */
    private val disposables = CompositeDisposable()
    override fun requestReport(userId: Long, papersId:Long, onResponse: OnHttpResponseListenner2<BaseModle<AEReport>>) {
        ServiceFactory.getEnglishService()
            .getAbilityReport(userId, papersId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<AEReport>>() {
                // Kept per observer so each request removes only its own subscription.
                private var subscription: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    subscription = d
                    disposables.add(d)
                    onResponse.onSubscribe(d)
                }

                override fun onFailure(modle: BaseModle<AEReport>?, e: Throwable) {
                    // delete removes the subscription from the composite without disposing it.
                    subscription?.let { disposables.delete(it) }
                    onResponse.onFailure(modle, e)
                }

                // Only drops the finished subscription, because results arrive through onSuccess or onFailure.
                override fun onComplete() {
                    subscription?.let { disposables.delete(it) }
                }

                // Success leaves the subscription in disposables; only onFailure and onComplete
                // remove it.
                override fun onSuccess(baseModule: BaseModle<AEReport>) {
                    onResponse.onSuccsess(baseModule)
                }

            })
    }
}
