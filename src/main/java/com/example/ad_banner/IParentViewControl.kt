package com.example.ad_banner

/** A banner's host that shows or hides its own frame with the banner. */
interface IParentViewControl {
    fun onBannerShown()
    fun onBannerHidden()
}
