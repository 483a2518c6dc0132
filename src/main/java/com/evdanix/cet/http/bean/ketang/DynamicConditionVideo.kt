package com.evdanix.cet.http.bean.ketang

/**
 * description: 动态调节的视频条件
 */
data class DynamicConditionVideo(
        val videoUrl: String?,
        /**
         * 视频清晰度
         */
        val videoDefinition: Int)
