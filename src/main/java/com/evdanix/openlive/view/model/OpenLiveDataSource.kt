/*
 * Runs three remote list requests against OpenLiveApi, each built by ApiFactory, passed through
 * SchedulerTransformer and subscribed with an ObserverBase that wraps the caller's listener. The
 * methods differ only in the endpoint and its arguments. Each sends a non-empty result to
 * onSuccess and a null or empty one to onEmpty, and every subscription is recorded in one shared
 * CompositeDisposable.
 */
package com.evdanix.openlive.view.model

import com.evdanix.frame.UserInfoFacade
import com.evdanix.openlive.b.ApiFactory
import com.evdanix.openlive.b.ObserverBase
import com.evdanix.openlive.b.OpenLiveApi
import com.evdanix.openlive.b.ResponseListener
import com.evdanix.openlive.b.SchedulerTransformer
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.c.LiveAppointment
import com.evdanix.openlive.view.contract.OpenLiveContract
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class OpenLiveDataSource: OpenLiveContract.DataSource{

    /**
     * Collects the Disposable of every request this instance starts; each one is added in
     * onSubscribe.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun fetchLatest(listener: ResponseListener<MutableList<OpenLive>>) {
        ApiFactory.create(OpenLiveApi::class.java)
                .getLatest(LiveAppointment.getAppointmentParams(), 0, UserInfoFacade.getUserId2())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(object :ObserverBase<MutableList<OpenLive>>(listener){
                    // Calls super first and then keeps the same Disposable in the shared set.
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        disposables.add(disposable)
                    }

                    override fun onResult(t: MutableList<OpenLive>?) {
                        // A null list and an empty list both go to onEmpty, so this source never
                        // passes an empty list to onSuccess, and the boolean it passes is always
                        // false.
                        if (!t.isNullOrEmpty()) {
                            listener.onSuccess(t, false)
                        } else {
                            listener.onEmpty()
                        }
                    }
                })
    }

    override fun fetchHistory(listener: ResponseListener<MutableList<OpenLive>>) {
        // Passes the appointment params, the user id from UserInfoFacade and the number 7, where
        // fetchLatest passes 0.
        ApiFactory.create(OpenLiveApi::class.java)
                .getHistory(LiveAppointment.getAppointmentParams(), 7, UserInfoFacade.getUserId2())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(object :ObserverBase<MutableList<OpenLive>>(listener){
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        disposables.add(disposable)
                    }

                    override fun onResult(t: MutableList<OpenLive>?) {
                        if (!t.isNullOrEmpty()) {
                            listener.onSuccess(t, false)
                        } else {
                            listener.onEmpty()
                        }
                    }
                })
    }

    override fun fetchRecommend(listener: ResponseListener<MutableList<OpenLive>>) {
        ApiFactory.create(OpenLiveApi::class.java)
                .getRecommend(LiveAppointment.getAppointmentParams(), 5)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(object :ObserverBase<MutableList<OpenLive>>(listener){
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        disposables.add(disposable)
                    }

                    override fun onResult(t: MutableList<OpenLive>?) {
                        if (!t.isNullOrEmpty()) {
                            listener.onSuccess(t, false)
                        } else {
                            listener.onEmpty()
                        }
                    }
                })
    }


}
