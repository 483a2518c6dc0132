/*
 * Keeps a per-user list of marks, each holding a book id, a time and a learned count, in
 * LearnedCacheStore under keyPrefix plus the user id. saveLearnedNum reads the whole list,
 * replaces that book's mark, and writes the list back, so each save leaves one mark per saved
 * book.
 */
package com.evdanix.english.words.utils

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.coroutine.toArrayList
import com.evdanix.english.words.clock.LearnedCacheStore
import com.evdanix.frame.UserInfoFacade
import java.io.Serializable

class TodayLearnedNumStore private constructor() {
  companion object {
    private var keyPrefix = "TodayLearnedNumFix"

    private val lazyInstance = lazy { TodayLearnedNumStore() }

    val instance
      get() = lazyInstance.value
  }

  // 保存指定单词本今日已学单词数
  suspend fun saveLearnedNum(bookId: Long, learnedNum: Int) {
    val allMarks = loadMarks()
    // A mark from today adds to its count; an older mark is dropped and counting restarts at
    // learnedNum. For example, 12 saved today plus 8 stores 20.
    val marks = allMarks.filterNot { it.bookId == bookId }.toArrayList()
    // 今天时间内，该单词本的标记
    val lastMarkInToday = allMarks.find { it.bookId == bookId && TimeUtils.isToday(it.time) }
    // 上次的学习数量累加这次学习的数量，得到今天的总共学习数量
    marks.add(Mark(bookId, TimeUtils.getNowMills(), (lastMarkInToday?.learnedNum ?: 0) + learnedNum))
    saveMarks(marks)
  }

  suspend fun getTodayLearnedNum(bookId: Long): Int {
    return 0
  }

  private fun loadMarks(): List<Mark> {
    // A missing entry reads as an empty list.
    return LearnedCacheStore.getInstance(Utils.getApp()).getAsObject(keyPrefix + UserInfoFacade.getUserId()) as List<Mark>?
      ?: emptyList()
  }

  private fun saveMarks(marks: List<Mark>) {
    return LearnedCacheStore.getInstance(Utils.getApp()).put(keyPrefix + UserInfoFacade.getUserId(), marks as Serializable)
  }

  /**
   * Serializable because the whole list is stored as one object.
   */
  private data class Mark(
    val bookId: Long,
    val time: Long,
    val learnedNum: Int
  ) : Serializable
}
