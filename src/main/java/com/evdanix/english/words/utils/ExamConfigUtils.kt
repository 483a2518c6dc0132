/*
 * Maps a one-based level index to exam settings: a date from the configured exam list, plus fixed
 * score, progress and option-count values.
 */
package com.evdanix.english.words.utils

import com.evdanix.onlineconfig.api.OnlineConfigAgent
import java.util.Date

object ExamConfigUtils {
  fun getExamDate(index: Int): Date {
    val examDates = OnlineConfigAgent.getInstance().getExamDateArray()
    // The index is made zero-based and clamped to 0..3, so an index of 0 or less gives the first
    // date and 5 or more gives the fourth.
    val i = index - 1
    val correctIndex = when {
      i < 0 -> 0
      i > 3 -> 3
      else -> i
    }
    return examDates[correctIndex]
  }

  /**
   * 获取考试成绩范围（包含分数最小值和最大值）
   */
  fun getScoreRange(index: Int): IntRange {
    // Every index outside 1..3, including 0 and negatives, falls to the last branch.
    return when (index) {
      1 -> IntRange(425, 450)
      2 -> IntRange(450, 500)
      3 -> IntRange(500, 550)
      else -> IntRange(550, 710)
    }
  }

  fun getProgressRange(index: Int): IntRange {
    return when (index) {
      1 -> IntRange(20, 30)
      2 -> IntRange(30, 40)
      3 -> IntRange(40, 50)
      else -> IntRange(50, 60)
    }
  }

  fun getOptionCount(index: Int): Int {
    return when (index) {
      1 -> 4
      2 -> 5
      3 -> 6
      else -> 7
    }
  }
}
