package com.evdanix.qbank.adpater.report

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.utils.ScoreFormatUtils

/**
 * A report's testing points, one row each with its accuracy. Exam papers (sources 3, 5 and 16)
 * call it the scoring rate, the others the correct rate.
 */
class QbankReportKnowOneAdapter :
    BaseQuickAdapter<ReportEntity.PointInfo, BaseViewHolder>(R.layout.nqbank_item_report_knowone) {
    private var paperSource = -1

    fun setPaperSource(paperSource: Int) {
        this.paperSource = paperSource
    }

    fun setPointInfos(pointInfos: List<ReportEntity.PointInfo>?) = setNewData(pointInfos)

    override fun convert(holder: BaseViewHolder, item: ReportEntity.PointInfo) {
        val exam = paperSource == 3 || paperSource == 5 || paperSource == 16
        holder.setText(R.id.qbank_tv_item_know_name, item.pointName ?: item.name)
            .setText(R.id.qbank_tv_item_know_label, if (exam) "得分率" else "正确率")
            .setText(R.id.qbank_tv_item_know_rate, ScoreFormatUtils.formatScore(item.accuracy.toDouble()) + "%")
    }
}
