package com.evdanix.qbank.ui.report.model

import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.report.ReportEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observer as u
import java.util.HashMap

class ReportModel {

    /**
     * 加载报告数据
     */
    fun loadReport(jsonMap: HashMap<String, Any>, observer: u<BaseModle<ReportEntity>>) {
        // There is no lifecycle binding here, so the observer keeps receiving results unless it
        // disposes itself.
        QbankHttp.reportService().loadReport(jsonMap)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
