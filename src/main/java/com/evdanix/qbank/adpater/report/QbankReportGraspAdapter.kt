package com.evdanix.qbank.adpater.report

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.utils.ScoreFormatUtils

/** The AI report's mastery of each testing point: its name, a bar and the mastery in percent. */
class QbankReportGraspAdapter :
    BaseQuickAdapter<ReportEntity.PointInfo, BaseViewHolder>(R.layout.nqbank_item_report_grasp) {

    override fun convert(holder: BaseViewHolder, item: ReportEntity.PointInfo) {
        holder.setText(R.id.qbank_tv_item_grasp_name, item.pointName ?: item.name)
            .setText(R.id.qbank_tv_item_grasp_rate, ScoreFormatUtils.formatScore(item.accuracRate) + "%")
        holder.getView<ProgressBar>(R.id.qbank_pb_item_grasp).progress = item.accuracRate.toInt()
    }
}
