/*
 * Shared defaults, including the placeholder drawable used when no error image is given.
 */
package com.example.ad_banner

import com.example.welcome_banner.R

object ADBannerConfig {
    val maxValue:Int  = Int.MAX_VALUE
    val placeholderResId:Int = R.drawable.ad_banner_placeholder
}
