package com.evdanix.cet.http.bean

import java.io.Serializable

/**
 * 打卡报告
 */
data class WordsReport(
    /**
     * 巩固单词
     */
    val reviewNum:Int = 0,
    /**
     * 新学单词
     */
    val newLearnedNum:Int = 0,
    val punchNum:Int = 0,
    val continuousPunchNum:Int = 0,
    /**
     * 听写填空错误个数
     */
    val listenError:Int = 0,
    val fillError:Int = 0,
    val user:User?
):Serializable
