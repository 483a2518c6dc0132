package com.example.ad_banner.event

/** The banner click under the name the ad handlers use. */
typealias AdClickEvent = com.example.ad_banner.bean.ADBannerClick
import com.example.ad_banner.ADBanner

/**
 * A tap on a banner ad: the ad, how it was tapped, and the CRM scene and position of the slot.
 */
class AdClickEvent(val adBanner: ADBanner) {
    var clickType: Int = adBanner.type
    var crmScene: String = ""
    var crmPosition: String = ""
}
