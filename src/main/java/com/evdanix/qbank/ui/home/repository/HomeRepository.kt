/*
 * Wraps the home page's service calls. Each public method takes a request map and a
 * QbankResourceObserver, then passes the matching Observable to run, which subscribes on an IO
 * thread and delivers to the observer on the main thread. The service is fetched once per
 * repository. Every call sends a new request, and nothing is cached.
 */
package com.evdanix.qbank.ui.home.repository

import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.api2.QbankResourceObserver
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The question-bank home's requests: run on IO, answered on the main thread. */
class HomeRepository {
    private val api = QbankHttp.qbankService()

    fun getSubjects(map: HashMap<String, Any>, observer: QbankResourceObserver<ArrayList<HomeSubjectEntity>>) =
        run(api.getSubjects(map), observer)

    fun getExamInfos(map: HashMap<String, Any>, observer: QbankResourceObserver<ArrayList<HomeExamInfosEntity>>) =
        run(api.getExamInfos(map), observer)

    fun getUserInfo(map: HashMap<String, Any>, observer: QbankResourceObserver<HomeUserInfoEntity>) =
        run(api.getUserInfo(map), observer)

    fun getModelInfos(map: HashMap<String, Any>, observer: QbankResourceObserver<ArrayList<HomeModelInfoEntity>>) =
        run(api.getModelInfos(map), observer)

    fun getPointsUpdate(map: HashMap<String, Any>, observer: QbankResourceObserver<HomePointsUpdateEntity>) =
        run(api.updatePoints(map), observer)

    /** Whether the subject's progress is stored on the server (subject/model/point). */
    fun getSubscriptionStatus(map: HashMap<String, Any>, observer: QbankResourceObserver<Boolean>) {
        // The cast lets the reply from updateModelPoint go through run with a Boolean observer.
        // Because generic types are erased, the cast is not checked when it is made.
        @Suppress("UNCHECKED_CAST")
        run(api.updateModelPoint(map) as Observable<BaseModle<Boolean>>, observer)
    }

    /**
     * The subscription is not kept here, so the observer alone receives the result or the error.
     */
    private fun <T> run(request: Observable<BaseModle<T>>, observer: QbankResourceObserver<T>) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
