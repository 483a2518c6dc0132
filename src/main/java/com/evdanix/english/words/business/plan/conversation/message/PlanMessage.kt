/*
 * Chat entry that shows a computed plan. Data binding reads the text getters through the message
 * variable. bind() writes the styled exam countdown and score-rise lines itself and passes the
 * week data to the week view.
 */
package com.evdanix.english.words.business.plan.conversation.message

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.custom_view.PlanWeekView
import java.util.Date

/**
 * 计划消息
 *
 * @param planData 计划数据
 */
class PlanMessage(private val planData: PlanData) : MessageItem() {

    data class PlanData(
            val bookId: Long,
            val planWeeks: Int,
            val timeToExam: Int,
            val targetScore: IntRange,
            val aeScore: IntRange,
            val dayPerWeek: Int,
            val minPerDay: IntRange,
            val dayWords: Int,
            val examDate:Date
    )

    override fun getLayoutId() = R.layout.words_item_plan_message

    fun getPlanWeeksText() = planData.planWeeks.toString()

    fun getMinPerDayRange() = "${planData.minPerDay.first}~${planData.minPerDay.last}"

    /**
     * A last value of -1 marks an open range, shown as the start followed only by "~".
     */
    fun getTargetScoreRange() =
            "${planData.targetScore.first}~" + if (planData.targetScore.last == -1) "" else planData.targetScore.last.toString()

    /**
     * False only for the 0..0 range, which PlanDataFactory gives for a negative level.
     */
    fun hasAeScore() = planData.aeScore.first != 0

    fun getDayPerWeekText() = planData.dayPerWeek.toString()

    /**
     * Uses the identity hash, so the diff callback normally counts a new PlanMessage with equal
     * data as changed content.
     */
    override fun getContent() = this.hashCode().toString()

    override fun bind(binding: ViewDataBinding?) {
        binding?.setVariable(BR.message, this)

        // The three parts read as one sentence, with only the day count in the main colour.
        val tvTimeToExam = binding?.root?.findViewById<TextView>(R.id.tv_time_to_exam)
        SpanUtils.with(tvTimeToExam)
                .append(Utils.getApp().getString(R.string.words_plan_time_still))
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
                .append(planData.timeToExam.toString())
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_main))
                .append(Utils.getApp().getString(R.string.words_day_str))
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
                .create()

        // Builds "start ➔ end" with the end in the main colour; of PlanDataFactory's ranges only
        // 6000..6001 ends above 6000, and it is shown as 6000+.
        val tvImproveNum = binding?.root?.findViewById<TextView>(R.id.tv_improve_num)
        SpanUtils.with(tvImproveNum)
                .append(planData.aeScore.first.toString())
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
                .append(" ➔ ${if (planData.aeScore.last > 6000) "6000+" else planData.aeScore.last.toString()}")
                .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_main))
                .create()

        val pwv = binding?.root?.findViewById<PlanWeekView>(R.id.pwv_plan)
        // The week view gets the study days per week and the daily word count.
        pwv?.setupWeek(planData.dayPerWeek, planData.dayWords)
    }
}
