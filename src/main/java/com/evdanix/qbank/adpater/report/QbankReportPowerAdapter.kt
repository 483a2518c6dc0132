/*
 * Copies a practice report's testing points into its own list and binds each one to a name, a
 * percent text from PercentUtils and a progress bar.
 */
package com.evdanix.qbank.adpater.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.utils.PercentUtils

/** The testing points of a practice report, each with its accuracy as text and as a bar. */
class QbankReportPowerAdapter : RecyclerView.Adapter<QbankReportPowerAdapter.Holder>() {
    val data = ArrayList<ReportEntity.PointInfo>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.qbank_tv_power_name)
        val rate: TextView = view.findViewById(R.id.qbank_tv_power_rate)
        val bar: ProgressBar = view.findViewById(R.id.qbank_pb_power_rate)
    }

    /**
     * Null clears the list and leaves an empty view.
     */
    fun setNewData(points: List<ReportEntity.PointInfo>?) {
        data.clear()
        points?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_report_power, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val point = data[position]
        // pointName is used when present; name is the fallback when it is null.
        holder.name.text = point.pointName ?: point.name
        holder.rate.text = PercentUtils.format(point.accuracRate) + "%"
        // The bar gets the rounded rate, so 66.6 fills to 67, while the text is formatted
        // separately.
        holder.bar.progress = Math.round(point.accuracRate).toInt()
    }
}
