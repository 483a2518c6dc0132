/*
 * Shared playback state; lessonId is parsed for listen reports.
 */
package com.evdanix.duiba.luntan.voiceplay

/**
 * Description : 播放相关配置
 */
object PlaySettings {
    /**当前播放的课程Id*/
    var lessonId = "-1"
    var courseId = "-1"
    var title = "电台播放"
    var isEnabled = false
}
