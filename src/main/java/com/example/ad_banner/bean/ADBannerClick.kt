package com.example.ad_banner.bean

import com.example.ad_banner.ADBanner

/**
 * A tap on one banner ad: the ad, what the tap opens (the ad's type unless set otherwise) and the
 * CRM scene and position its host fills in.
 */
class ADBannerClick(val adBanner: ADBanner) {
    var clickType: Int = adBanner.type
    var crmScene: String = ""
    var crmPosition: String = ""
}
