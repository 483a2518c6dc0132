/*
 * Extension helpers for dates and exam configuration: reading a Calendar field from a Date,
 * re-typing a BaseModel payload, and building four exam dates from online config with built-in
 * defaults.
 */
package com.evdanix.english.words.utils

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.RegexUtils
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.constants.DateFormats
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/*
 * 考试日期相关方法
 */

private var dateFormatPattern = DateFormats.activePattern

/**
 * Calendar.getInstance uses the default time zone, so the field reflects the device zone.
 */
fun Date.get(field: Int): Int {
  val calBegin = Calendar.getInstance()
  //设置当前日期
  calBegin.time = this
  return calBegin.get(field)
}

fun <T, R> BaseModel<T>.transformResInfo(t: R): BaseModel<R> {
  // State and stateInfo are carried over from the receiver; only the payload changes.
  return BaseModel(t, state, stateInfo)
}

/**
 * 获取四个考试时间节点
 */
fun OnlineConfigAgent.getExamDateArray(): List<Date> {
  // The default years are taken in GMT+08:00, so near a year boundary they can differ from the
  // device's year.
  val instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))
  instance.timeInMillis = System.currentTimeMillis()
  val cutEndYear = instance[Calendar.YEAR]
  val dateConfigString = listOf(
    "${cutEndYear}-06-19",
    "${cutEndYear}-9-30",
    "${cutEndYear + 1}-06-19",
    "${cutEndYear + 1}-12-17"
  ).joinToString(separator = ",")
  // 服务器考试时间
  val examDateConfig = getConfigParams(Utils.getApp(), "exam_date_options")
  // Full-width commas become ASCII ones before splitting. An empty config yields one empty entry,
  // which fails the date check, so every slot falls back to its default.
  val serverExamDates = examDateConfig.replace("，", ",").split(",")
  val defaultExamDates = dateConfigString.split(",")
  val result = mutableListOf<Date>()
  // There are always four entries. A slot uses the default when its server entry is missing or
  // fails RegexUtils.isDate.
  for (index in 0 until defaultExamDates.size) {
    val date = if (serverExamDates.size > index && RegexUtils.isDate(serverExamDates[index])) {
      TimeUtils.string2Date(serverExamDates[index], TimeUtils.getSafeDateFormat(dateFormatPattern))
    } else {
      TimeUtils.string2Date(defaultExamDates[index], TimeUtils.getSafeDateFormat(dateFormatPattern))
    }
    result.add(date)
  }
  return result
}
