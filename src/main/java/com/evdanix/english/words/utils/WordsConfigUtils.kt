/*
 * Reads word-related numbers from online config.
 */
package com.evdanix.english.words.utils

import com.blankj.utilcode.util.Utils
import com.evdanix.arch.coroutine.NumberUtils
import com.evdanix.english.words.constants.WordsConfig
import com.evdanix.onlineconfig.api.OnlineConfigAgent

/*
 * 单词相关配置信息
 */

// 获取项目唯一标识的默认四级单词本bookId
fun OnlineConfigAgent.getProgramWordsBookId(): Long {
  // The configured string is converted to a Long, with the WordsConfig default book id passed as
  // the fallback.
  return NumberUtils.toLong(
    getConfigParams(Utils.getApp(), WordsConfig.BookIdConfig.bookIdKey),
    WordsConfig.BookIdConfig.defaultBookId
  )
}

// 获取旧单词服务停止时间
fun OnlineConfigAgent.getStopOldWordsTime(): Long {
  // Same conversion for the old words service stop time, with its own WordsConfig default.
  return NumberUtils.toLong(
    getConfigParams(Utils.getApp(), WordsConfig.OldWordsConfig.stopServiceTimeKey),
    WordsConfig.OldWordsConfig.stopServiceTime
  )
}
