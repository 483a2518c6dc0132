/*
 * Shows seven day cells, each with planned new words, review words and estimated minutes for a
 * weekly schedule. The init block picks which day indexes are study days from daysPerWeek, and
 * every other cell shows zeros. On a study day, review is zero for day 0 and otherwise a third of
 * learnNum, rounded. Time assumes 36 seconds per word, rounded up to whole minutes.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.english.words.R
import kotlin.math.ceil
import kotlin.math.round

class PlanWeekWordsNumPagerAdapter(
    private val context: Context, private val daysPerWeek: Int, private val learnNum: Int
) :
    RecyclerView.Adapter<PlanWeekWordsNumPagerAdapter.ViewHolder>() {
    /**
     * Study-day indexes 0..6; filled only for daysPerWeek 4 to 7, so any other value leaves it
     * empty and all seven cells show zeros.
     */
    private val dayIndexes = mutableListOf<Int>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return inflateHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindDay(holder, position)
    }

    init {
        dayIndexes.clear()
        when (daysPerWeek) {
            4 -> {
                // Four days alternate: 0, 2, 4, 6.
                dayIndexes.addAll(listOf(0, 2, 4, 6))
            }
            5 -> {
                // Index 3 is the one day left out for both five and six days per week.
                dayIndexes.addAll(listOf(0, 1, 2, 4, 5))
            }
            6 -> {
                dayIndexes.addAll(listOf(0, 1, 2, 4, 5, 6))
            }
            7 -> {
                dayIndexes.addAll(listOf(0, 1, 2, 3, 4, 5, 6))
            }
        }
    }

    private fun bindDay(holder: ViewHolder, position: Int) {
        val day = holder.adapterPosition
        if (dayIndexes.contains(day)) {
            val reviewNum = if (day == 0) {
                0
            } else {
                // e.g. learnNum 20 gives 20 / 3f = 6.67, which rounds to 7 review words.
                round(learnNum / 3f).toInt()
            }
            holder.reviewNumTv.text =reviewNum.toString()
            holder.learnNumTv.text=learnNum.toString()
            // (learn + review) × 36 s converted to minutes and rounded up: 20 + 7 = 27, 27 × 36 /
            // 60 = 16.2, which shows 17.
            holder.learnTimeTv.text=ceil((learnNum+reviewNum)*36f/60).toInt().toString()
        } else {
            holder.learnNumTv.text=0.toString()
            holder.reviewNumTv.text=0.toString()
            holder.learnTimeTv.text=0.toString()
        } }

    private fun inflateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(context)
            .inflate(R.layout.words_item_plan_num, parent, false)
        return ViewHolder(mView)
    }
    override fun getItemCount() = 7

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val learnNumTv: TextView=itemView.findViewById(R.id.tv_today_learn_num)
        val reviewNumTv: TextView=itemView.findViewById(R.id.tv_today_review_num)
        val learnTimeTv: TextView=itemView.findViewById(R.id.tv_today_learn_time_num)
    }
}
