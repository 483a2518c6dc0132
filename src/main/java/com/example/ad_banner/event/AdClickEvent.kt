package com.example.ad_banner.event

/** The banner click (the ad, how it was tapped, the CRM scene and position) under the name the ad handlers use. */
typealias AdClickEvent = com.example.ad_banner.bean.ADBannerClick
