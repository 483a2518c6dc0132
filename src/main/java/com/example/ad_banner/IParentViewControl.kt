package com.example.ad_banner

/** A banner's host that shows or hides its own frame with the banner (a host that only hides keeps the shown default). */
interface IParentViewControl {
    fun onBannerShown() {}
    fun onBannerHidden()
}
