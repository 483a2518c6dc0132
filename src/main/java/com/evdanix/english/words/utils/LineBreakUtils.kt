/*
 * Turns each ",key:" separator, where the key is lowercase letters, into a line break.
 */
package com.evdanix.english.words.utils

/**
 * 将字符串中 ,xxx: 的分隔符替换为换行
 */
fun replaceKeySeparators(str: String?, replaceSplite: String = "\n"): String? {
  return if (str != null) {
    // 增加一个分界点
    val regex = ",[a-z]+:".toRegex()
    val findAll = regex.findAll(str)
    var result: String = str
    // For "a,b:c,d:e", the split gives a, c and e, and the matches give b: and d:, so the result
    // is a, newline, b:c, newline, d:e; the comma is dropped and the key with its colon is kept.
    if (findAll.any()) {
      // 如果有找到匹配的key
      val strings = regex.split(str)
      // 当前获取的需要分割的字符串下标
      val appendStr = StringBuilder()
      var i = 0
      findAll.forEach {
        val matchKey = it.value.substring(1)
        appendStr.append(strings[i])
        appendStr.append(replaceSplite)
        appendStr.append(matchKey)
        i++
      }
      result = appendStr.append(strings[strings.size - 1]).toString()
    }
    result
  } else {
    str
  }
}
