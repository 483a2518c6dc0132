/*
 * Holds the Gson-mapped personal plan fields: exam time in epoch milliseconds, target score bounds
 * and improvement bounds. It also builds a localized exam-date label from examTime.
 */
package com.evdanix.english.words.bean

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.R
import com.evdanix.english.words.utils.get
import com.evdanix.english.words.utils.getExamDateArray
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class PersonalityPlanData(
    @SerializedName("examTime") val examTime: Long,
    @SerializedName("planCompleteTime") val planCompleteTime: Long,
    @SerializedName("targetScoreStart") val targetScoreStart: Int,
    @SerializedName("targetScoreEnd") val targetScoreEnd: Int,
    @SerializedName("improveStart") val improveStart: Int,
    @SerializedName("improveEnd") val improveEnd: Int
) : Serializable {

    val examString: String
        get() {
            val examYear = (Date(examTime)).get(Calendar.YEAR)
            val nowYear = (TimeUtils.getNowDate()).get(Calendar.YEAR)
            // The year part is empty for the current year and is the next-year word for nowYear +
            // 1. Any other year, past or later, is written as its number followed by 年.
            val year = when (examYear) {
                nowYear -> ""
                nowYear + 1 -> "明年"
                else -> "${(Date(examTime)).get(Calendar.YEAR)}年"
            }
            // Calendar.MONTH counts from zero, hence the + 1. The label is the string resource,
            // then a space, then the year part, then the month.
            return Utils.getApp().getString(R.string.words_chat_exam_date_sku) + " $year${(Date(examTime)).get(Calendar.MONTH
            ) + 1}月考试"
        }

}
