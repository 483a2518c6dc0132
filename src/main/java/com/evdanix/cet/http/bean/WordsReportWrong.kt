package com.evdanix.cet.http.bean

import java.io.Serializable

/**
 * 打卡报告接口单词model
 */
data class WordsReportWrong(
    val id:Long?,
    val english:String?,
    val wrongNum:Int
):Serializable
