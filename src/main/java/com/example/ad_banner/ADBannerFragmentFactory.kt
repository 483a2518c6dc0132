package com.example.ad_banner

/** Banner fragments of a server position: position, order (above zero: only that ad), picture size. */
object ADBannerFragmentFactory {
    @JvmStatic
    @JvmOverloads
    fun newInstance(position: Int, order: Int, width: Int, height: Int, errorResId: Int = ADBannerConfig.placeholderResId): ADBannerFragment =
            ADBannerAPI.createBannerFragment(position, order, width, height, errorResId)
}
