package com.example.ad_banner.event

/** The banner click under the name the ad handlers use. */
typealias AdClickEvent = com.example.ad_banner.bean.ADBannerClick
