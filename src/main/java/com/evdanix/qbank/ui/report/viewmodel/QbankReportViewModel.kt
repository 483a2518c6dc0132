package com.evdanix.qbank.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.R
import com.evdanix.qbank.api2.QbankAppInfo
import com.evdanix.qbank.api2.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.model.ReportModel
import java.math.BigDecimal
import kotlin.math.ceil

/**
 * The AI, exam and non-AI report screens' view model: loads a done paper's report (reports/reports)
 * and turns its numbers into what the screens show. While loading the content is hidden; a failed
 * load asks for the retry dialog. The screens name the same live data and rules differently, so
 * each name they use is here.
 */
class QbankReportViewModel : QbankBaseViewModel() {
    private val reportData = MutableLiveData<ReportEntity>()
    private val contentHidden = MutableLiveData<Boolean>()
    private val showRetryDialog = MutableLiveData<Boolean>()
    private var recreated = false
    private val model = ReportModel()

    fun getReportData(): MutableLiveData<ReportEntity> = reportData
    fun reportLiveData() = reportData
    fun getReportLiveData() = reportData

    /** True while the report loads (the content is hidden), false once it is there. */
    fun getContentHidden(): MutableLiveData<Boolean> = contentHidden
    fun contentVisibilityLiveData() = contentHidden
    fun getLoadingLiveData() = contentHidden

    fun getShowRetryDialog(): MutableLiveData<Boolean> = showRetryDialog
    fun dialogLiveData() = showRetryDialog
    fun getLoadErrorLiveData() = showRetryDialog

    fun loadReport(userPaperNumber: String) {
        contentHidden.value = true
        showLoadingPage()
        val map = hashMapOf<String, Any>("userPaperId" to userPaperNumber, "userId" to QbankUserInfo.userId,
            "skuId" to QbankAppInfo.storedInt)
        model.loadReport(map, ::addDisposable, { report ->
            hideLoading()
            contentHidden.value = false
            reportData.value = report
        }, {
            hideLoading()
            showRetryDialog.value = true
        })
    }

    /** Whether this screen was already recreated for the current day/night change. */
    fun isNightModeHandled() = recreated
    fun isRecreated() = recreated
    fun isDayMode() = recreated

    fun setNightModeHandled(handled: Boolean) {
        recreated = handled
    }

    fun setRecreated(handled: Boolean) = setNightModeHandled(handled)
    fun setNeedRefresh(handled: Boolean) = setNightModeHandled(handled)

    /** The ring's share for a correct rate in percent: 75 fills three quarters. */
    fun getProgress(report: ReportEntity): Float = (report.correct / 100).toFloat()
    fun getCorrectProgress(report: ReportEntity) = getProgress(report)

    /** The ring's share for an exam score: the score out of the paper's full score (100 when unknown). */
    fun progressOf(report: ReportEntity): Float =
        (report.correct / (if (report.score > 0) report.score else 100.0)).toFloat()

    /** A paper passes at 60. */
    fun isPassed(correct: Double) = correct >= 60

    /** The whole part of a score rounded to one decimal: "85.46" reads "85". */
    fun integerPart(score: String) = oneDecimal(score).substringBefore('.')

    /** The decimal of a score rounded to one decimal: "85.46" reads "5", "85" reads "0". */
    fun decimalPart(score: String) = oneDecimal(score).substringAfter('.')

    private fun oneDecimal(score: String) = BigDecimal(score).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString()

    /** A score with at most one decimal and its unit: "72.46" reads "72.5分". */
    fun formatScore(score: String) =
        BigDecimal(score).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "分"

    /** Difficulty on a scale of 5: up to 2 easy, up to 3.5 middling, above that hard. */
    fun getDifficultyIcon(difficulty: Double) = when {
        difficulty <= 2 -> R.drawable.nqbank_report_difficulty_easy
        difficulty <= 3.5 -> R.drawable.nqbank_report_difficulty_normal
        else -> R.drawable.nqbank_report_difficulty_hard
    }

    fun difficultyIcon(difficulty: Double) = getDifficultyIcon(difficulty)

    /** The curve's top: the highest value rounded up to the next ten, plus ten for its label. */
    fun getAxisMaximum(rateList: List<ReportEntity.Correc>): Float {
        val max = rateList.maxOfOrNull { it.correct.toDouble() } ?: 0.0
        return (ceil(max / 10) * 10 + 10).toFloat()
    }

    fun getMaxRate(rateList: List<ReportEntity.Correc>) = getAxisMaximum(rateList)

    /** Where an exam report's consult request comes from: past papers (3) or predicted papers. */
    fun getConsultInfo(paperSource: Int) = if (paperSource == 3) "c_history_report" else "c_bet_report"
}
