package com.evdanix.cet.http.bean

/**
 * 日期完成状态
 */
data class DayCompletionStatus(
        val createDate: Int?,
        val status: Int = 0
)
