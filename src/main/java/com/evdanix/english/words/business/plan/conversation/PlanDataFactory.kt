/*
 * Turns stored option answers into a study plan. It maps the exam-date option to a day count and
 * picks a target book size from those days. It then takes the book whose word count is nearest
 * that target and sizes the plan in weeks from the book size, study days per week and daily word
 * quota. ExamConfigUtils supplies the ranges, dates and counts for each option code.
 */
package com.evdanix.english.words.business.plan.conversation

import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.coroutine.toIntOrDefault
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.english.words.business.plan.conversation.message.PlanMessage
import com.evdanix.english.words.utils.ExamConfigUtils
import kotlin.math.abs
import kotlin.math.ceil

/**生成计划数据工厂*/
object PlanDataFactory {
    /**
     * 创建计划数据
     * @param map 数据
     * @param books 词书数据
     */
    fun createPlanData(
        map: HashMap<String, Any>,
        books: MutableList<WordsBook>
    ) = buildPlanData(map, books)

    private fun buildPlanData(
        map: HashMap<String, Any>,
        books: MutableList<WordsBook>
    ): PlanMessage.PlanData {
        val examDateOption = map["EXAM_DATE_KEY"].toIntOrDefault(1)
        val examTargetScore = map["EXAM_TARGET_SCORE_KEY"].toIntOrDefault(1)
        val dayPerWeek = map["LEARN_DPW_KEY"].toIntOrDefault(1)
        var minPerDay = map["LEARN_MPD_KEY"].toIntOrDefault(1)
        var ae = map["AE_KEY"].toIntOrDefault()
        // A zero level is raised to 1, so the 0..0 range below is reached only for negative
        // values, which PlanMessage then hides.
        if (ae == 0) {
            ae = 1
        }
        val minPerDayRange = ExamConfigUtils.getProgressRange(minPerDay)
        val examDate = ExamConfigUtils.getExamDate(examDateOption)
        // 距考试的天数
        val timeToExam = TimeUtils.getTimeSpanByNow(examDate, com.blankj.utilcode.constant.TimeConstants.DAY)
        // Daily words come from the upper minute bound at 10 words per 6 minutes with integer
        // division: 30 minutes gives 50, and 35 also gives 50.
        val dayWords = (minPerDayRange.last / 6) * 10
        val aeScore = when {
            ae <= 0 -> 0..0
            ae == 1 -> 3200..4000
            ae == 2 -> 4500..5000
            ae == 3 -> 5500..6000
            else -> 6000..6001
        }

        // Days to the exam choose a target book size; an exam date in the past gives a negative
        // span and falls in the first bucket, while 45 days gives 3000.
        val bookNum =
            when (timeToExam) {
                in Int.MIN_VALUE..9 -> 1000
                in 10..19 -> 1000
                in 20..29 -> 2000
                in 30..39 -> 2500
                in 40..49 -> 3000
                in 50..69 -> 3500
                in 70..89 -> 4000
                else -> 4500
            }
        // 推荐书
        val book = books.sortedWith(Comparator { o1, o2 ->
            when {
                (abs((o1.wordNum - bookNum)) > abs(o2.wordNum - bookNum)) -> 1
                // Books are ordered by distance from bookNum and the stable sort keeps list order
                // on ties, so the earlier book wins; taking [0] needs at least one book.
                abs(o1.wordNum - bookNum) < abs((o2.wordNum - bookNum)) -> -1
                else -> 0
            }
        })[0]
        val dayPerWeekLearnNum = ExamConfigUtils.getOptionCount(dayPerWeek)
        // Weeks round up: 3600 words at 5 days of 50 words is 14.4, so 15 weeks.
        val weeks = ceil(book.safeLastNum / (dayPerWeekLearnNum * dayWords.toFloat())).toInt()
        return PlanMessage.PlanData(
            bookId = book.id.toLong(),
            planWeeks = weeks,
            timeToExam = timeToExam.toInt(),
            targetScore = ExamConfigUtils.getScoreRange(examTargetScore),
            aeScore = aeScore,
            dayPerWeek = dayPerWeekLearnNum,
            minPerDay = ExamConfigUtils.getProgressRange(minPerDay),
            dayWords = dayWords,
            examDate = examDate
        )
    }
}
