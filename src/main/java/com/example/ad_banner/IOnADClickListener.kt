package com.example.ad_banner

import com.example.ad_banner.bean.ADBannerClick

/** Handles a tap on a banner ad; true when it was handled, so no later listener is asked. */
interface IOnADClickListener {
    fun onADClick(click: ADBannerClick): Boolean
}
