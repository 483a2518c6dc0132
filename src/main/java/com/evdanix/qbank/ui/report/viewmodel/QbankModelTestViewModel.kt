package com.evdanix.qbank.ui.report.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.model.ReportModel
import com.evdanix.qbank.utils.TimeFormatUtils

/**
 * The mock contest's report: loads the report of a user paper (the content stays hidden until it
 * is there; a failure asks to reload) and formats its ranking, time and point names.
 */
class QbankModelTestViewModel : QbankBaseViewModel() {
    val reportData = MutableLiveData<ReportEntity>()
    val contentHidden = MutableLiveData<Boolean>()
    val dialogShown = MutableLiveData<Boolean>()

    fun loadReport(userPaperNumber: String?) {
        if (reportData.value == null) {
            contentHidden.value = true
        }
        ReportModel().loadReport(hashMapOf("userPaperId" to (userPaperNumber ?: "")), ::addDisposable, { report ->
            contentHidden.value = false
            reportData.value = report
        }, { dialogShown.value = true })
    }

    /** The contest's ranking list is not part of this app; the user is told so. */
    fun openRank(context: Context, userPaperNumber: String?, reportId: String, examId: Long, classifyId: String,
                 reportName: String, mockType: Int) {
        Toast.makeText(context, R.string.qbank_report_modeltest_rank_unavailable, Toast.LENGTH_SHORT).show()
    }

    /** "3/120": the place among all who handed in. */
    fun formatRanking(ranking: Int, totleNum: Int): String = "$ranking/$totleNum"

    fun formatTime(totleTime: Long): String = TimeFormatUtils.formatTime(totleTime)

    /** A point name of at most six characters, then a space before its rate. */
    fun formatPointName(pointName: String?): String {
        val name = pointName ?: ""
        return (if (name.length > 6) name.substring(0, 6) + "…" else name) + " "
    }
}
