package com.evdanix.cet.http.bean

/**
 * The server's time in milliseconds (common/getTimestamp).
 */
data class ClockTimestamp(val timestamp: Long)
