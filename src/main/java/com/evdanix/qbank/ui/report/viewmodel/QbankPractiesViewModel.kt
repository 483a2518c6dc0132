package com.evdanix.qbank.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.model.ReportModel

/**
 * The practice report: loads the report of a user paper (the loading cover shows meanwhile; a
 * failure asks to reload), and the rules the screen shows it by: passed from 60 %, the progress
 * of the rings, the difficulty icon, the top of the rate curve and the consult source.
 */
class QbankPractiesViewModel : QbankBaseViewModel() {
    private val reportData = MutableLiveData<ReportEntity>()
    private val loadingBgData = MutableLiveData<Boolean>()
    private val reloadData = MutableLiveData<Boolean>()
    private var dayNightRecreated = false

    fun getReportData(): MutableLiveData<ReportEntity> = reportData

    fun getLoadingBgData(): MutableLiveData<Boolean> = loadingBgData

    fun getReloadData(): MutableLiveData<Boolean> = reloadData

    fun isDayNightRecreated(): Boolean = dayNightRecreated

    fun setDayNightRecreated(recreated: Boolean) {
        dayNightRecreated = recreated
    }

    fun loadReport(userPaperNumber: String?) {
        loadingBgData.value = true
        ReportModel().loadReport(hashMapOf("userPaperId" to (userPaperNumber ?: "")), ::addDisposable, { report ->
            loadingBgData.value = false
            reportData.value = report
        }, { reloadData.value = true })
    }

    fun isPass(correct: Double): Boolean = correct >= PASS_RATE

    /** The rings' share (0–1): right answers of all for the sources that show the count, else the correct rate. */
    fun getProgress(paperSource: Int, report: ReportEntity): Double =
        if (paperSource in COUNT_SOURCES) {
            if (report.count == 0) 0.0 else report.rightCount.toDouble() / report.count
        } else {
            report.correct / 100
        }

    fun getDifficultyIcon(difficulty: Double): Int = when {
        difficulty < 2 -> R.drawable.nqbank_report_difficulty_easy
        difficulty < 3.5 -> R.drawable.nqbank_report_difficulty_normal
        else -> R.drawable.nqbank_report_difficulty_hard
    }

    /** The curve's top: the best rate rounded up to the next ten, at least 10. */
    fun getMaxCorrect(rateList: List<ReportEntity.Correc>): Float {
        val max = rateList.maxOfOrNull { it.correct } ?: 0f
        return maxOf(10f, Math.ceil(max / 10.0).toFloat() * 10)
    }

    fun getConsultSource(paperSource: Int): String = when (paperSource) {
        2 -> "qbank_report_chapter"
        4 -> "qbank_report_daily"
        8 -> "qbank_report_special"
        20 -> "qbank_report_training"
        24 -> "qbank_report_pdf"
        else -> "qbank_report_practise"
    }

    companion object {
        const val PASS_RATE = 60.0
        private val COUNT_SOURCES = setOf(10, 12, 19, 21, 22, 24)
    }
}
