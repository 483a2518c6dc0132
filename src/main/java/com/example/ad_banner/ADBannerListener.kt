package com.example.ad_banner

/** Told of every banner fragment requested through ADBannerAPI, before it is built. */
interface ADBannerListener {
    fun onAdRequest(param: ADBannerParam)
}
