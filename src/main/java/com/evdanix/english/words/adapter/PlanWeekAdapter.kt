/*
 * Shows a fixed seven-day strip starting at startDate, one row per day, and marks the selected day
 * with a dot and a background. Tapping a row moves the selection, rebinds every row and reports
 * the tapped day index (0..6) to the listener. Labels come from the weekday name and the day of
 * month, with day 0 labelled 今.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.english.words.R
import java.util.Date

class PlanWeekAdapter(private val context: Context, private val startDate: Date = Date()) :
        RecyclerView.Adapter<PlanWeekAdapter.ViewHolder>() {

    /**
     * Index 0..6 of the highlighted day; it starts on the first day and changes only through a row
     * click.
     */
    private var selectedPosition = 0

    private var onDayClickListener: ((Int) -> Unit)? = null

    fun setOnDayClickListener(listener: ((Int) -> Unit)?) {
        onDayClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return inflateHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindDay(holder, position)
    }

    private fun inflateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(context)
                .inflate(R.layout.words_item_plan_week, parent, false)
        return ViewHolder(mView)
    }

    private fun bindDay(holder: ViewHolder, position: Int) {
        val day = holder.adapterPosition
        // 每天 86400000 毫秒
        val date = Date(startDate.time + day * 86400000)

        if (selectedPosition == day) {
            holder.selectDot.visibility = View.VISIBLE
            holder.dayInMonthTv.setBackgroundResource(R.drawable.words_bg_cmain_rmax)
        } else {
            holder.selectDot.visibility = View.INVISIBLE
            holder.dayInMonthTv.setBackgroundResource(0)
        }

        // Strips 周 from the Chinese weekday name and leaves only the day character.
        holder.dayInWeekTv.text = TimeUtils.getChineseWeek(date).replace("周", "")
        var monthDay = TimeUtils.date2String(date, "dd")
        // Drops a leading zero, so "05" becomes "5". Only 01..09 start with "0", and each has a
        // single zero, so replacing every zero is enough.
        if (monthDay.startsWith("0")) {
            monthDay = monthDay.replace("0", "")
        }
        holder.dayInMonthTv.text = if (day == 0) "今" else monthDay

        holder.itemView.setOnClickListener {
            selectedPosition = day
            // A full refresh is needed so the previously selected row loses its dot and background
            // while the new one gains them.
            notifyDataSetChanged()
            onDayClickListener?.invoke(day)
        }
    }

    override fun getItemCount() = 7

    inner class ViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        val dayInWeekTv: TextView = itemView.findViewById(R.id.tv_day_in_week)
        val dayInMonthTv: TextView = itemView.findViewById(R.id.tv_day_in_month)
        val selectDot: View = itemView.findViewById(R.id.v_select_dot)

    }
}
