/*
 * Lists the formatted calendar days from a start date up to an end date.
 */
package com.evdanix.english.words.utils

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

object DateRangeUtils {
  /**
   * 计算两个日期之间所有日期
   * @param dBegin  开始日期
   * @param dEnd  结束日期
   * @param dateFormat  输出日期的格式
   */
  fun getDateRange(dBegin: Date, dEnd: Date, dateFormat: DateFormat): List<String> {
    // The start is always added, so an end on or before the start gives one element. For a start
    // on the 1st at 00:00 and an end on the 3rd at 12:00, the cursor steps to the 4th before
    // stopping, giving four strings.
    val list = mutableListOf<String>()
    val str = dateFormat.format(dBegin)
    list += str
    val calBegin = Calendar.getInstance()
    //设置当前日期
    calBegin.time = dBegin
    val calEnd = Calendar.getInstance()
    calEnd.time = dEnd
    //整个while循环的过程是这样子的：
    //1.dEnd.after(time)在返回逻辑上等同于：
    //f(time1)= dEnd.time-time1.time,f(x)>0则dEnd大于time1
    //2.计算结束在calBegin+1后，会判断结束日期是否大于开始日期
    while (dEnd.after(calBegin.time)) {
      calBegin.add(Calendar.DAY_OF_MONTH, 1)
      val item = dateFormat.format(calBegin.time)
      list += item
    }
    return list
  }
}
