package com.evdanix.duiba.duiabang_core.utils

/** A play time in milliseconds as m:ss (h:mm:ss from an hour). */
object TimeFormatter {
    @JvmStatic
    fun format(millis: Long): String {
        val seconds = maxOf(0L, millis / 1000)
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }
}
