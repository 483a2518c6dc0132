package com.evdanix.qbank.ui.report.model

import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.report.ReportEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import java.util.HashMap

class ReportModel {

    /**
     * 加载报告数据
     */
    fun loadReport(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ReportEntity>>) {
        // There is no lifecycle binding here, so the observer keeps receiving results unless it
        // disposes itself.
        QbankHttp.reportService().loadReport(jsonMap)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * loadReport for a view model: onStart gets the request's disposable, onReport a report the server
     * has (state 0), and onFailed is called when it has none or the request fails.
     */
    fun loadReport(jsonMap: HashMap<String, Any>, onStart: (Disposable) -> Unit, onReport: (ReportEntity) -> Unit,
                   onFailed: () -> Unit) {
        loadReport(jsonMap, object : Observer<BaseModle<ReportEntity>> {
            override fun onSubscribe(d: Disposable) = onStart(d)

            override fun onNext(t: BaseModle<ReportEntity>) {
                val report = t.resInfo
                if (t.state == 0 && report != null) onReport(report) else onFailed()
            }

            override fun onError(e: Throwable) = onFailed()

            override fun onComplete() {
            }
        })
    }
}
