package com.evdanix.cet.http.bean

/**
 * 错词所在例句
 */
data class WrongWordsSentence(
    val english:String?,
    val chinese:String?
)
