/*
 * Formats plan estimates from CustomPlanViewModel's LiveData as styled one-line labels. Each
 * getter reads the current value once and returns an empty string when that value is null. Dates
 * are rendered as yyyy-MM-dd, and all text goes through buildSummary for shared styling.
 */
package com.evdanix.english.words.business.plan.helper

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.R
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel

class CustomPlanSummary(private val customPlanViewModel: CustomPlanViewModel) {


    fun getDailyTimeText(): CharSequence {
        return customPlanViewModel.estimateMinutesLiveData.value?.let {
            buildSummary("每天背单词时长约", it.toString(), "分钟")
        }?: ""
    }

    fun getCompleteDateText(): CharSequence {
        return customPlanViewModel.estimateDateLiveData.value?.let {
            val date = TimeUtils.date2String(it, "yyyy-MM-dd")
            buildSummary("完成时间", date, "")
        }?: ""
    }

    fun getEstimatedDailyTimeText(): CharSequence {
        return customPlanViewModel.studyModeLiveData.value?.let {
            // The multiplication comes before the division, so category 2 with 100 words gives
            // 2*36000*100/60000 = 120. The !! throws if the word count is unset while the study
            // mode is set.
            val minutes = it.category * 36000 * customPlanViewModel.planWordNumLiveData.value!! / 60000
            buildSummary("每天背单词时长约", "$minutes", "分钟")
        }?: ""
    }

    fun getCompletePlanTimeText(): CharSequence {
        return customPlanViewModel.personalityPlanLiveData.value?.let {
            // planCompleteTime is read as epoch milliseconds.
            val date = TimeUtils.millis2String(it.planCompleteTime, "yyyy-MM-dd")
            buildSummary("完成时间", date, "")
        }?: ""
    }

    private fun buildSummary(
        title: String,
        value: String,
        unit: String
    ): CharSequence {
        // Built without a TextView. Each color and size call applies to the segment appended just
        // before it. Title and unit use words_t1, the value uses words_main, and all three use
        // size 11.
        return SpanUtils.with(null)
            .append(title)
            .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
            .setFontSize(11, true)
            .append(value)
            .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_main))
            .setFontSize(11, true)
            .append(unit)
            .setFontSize(11, true)
            .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.words_t1))
            .create()
    }

}
