package com.evdanix.duiba.luntan

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 格式化时间，传进来一个带格式要求的字符串
 *
 * @param time   待格式化的时间
 * @param formate 格式化的样式
 * @return 返回值为字符串形式的时间
 */
fun formatTime(time: Long, formate: String): String {
    // Time is epoch milliseconds, formatted in the default locale and time zone.
    val date = Date(time)
    val format1 = SimpleDateFormat(formate)
    return format1.format(date)
}
