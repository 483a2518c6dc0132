package com.example.ad_banner

import com.example.ad_banner.bean.ADBannerClick

/** A banner's host that fills the CRM scene and position of a click before it is handled. */
interface ICrmParamsSetter {
    fun setCrmParams(click: ADBannerClick)
}
