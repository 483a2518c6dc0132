package com.example.ad_banner

import java.io.Serializable

/**
 * What one banner slot asks for: the server position, the picture size (both sides positive give
 * the aspect ratio), the picture shown while loading or on error, and which ads of the slot show
 * (order above zero: only the ad of that order; maxCount: at most that many).
 */
class ADBannerParam(
        val id: Long,
        val position: Int,
        val width: Int = -1,
        val height: Int = -1,
        val column: Int = -1,
        val errorResId: Int = ADBannerConfig.placeholderResId
) : Serializable {
    var order: Int = -1
    var maxCount: Int = ADBannerConfig.maxValue
    var marginLeft: Int = 0
    var marginRight: Int = 0
}
