package com.example.ad_banner.event

import com.example.ad_banner.ADBanner

/**
 * A tap on a banner ad: the ad, how it was tapped, and the CRM scene and position of the slot.
 */
class AdClickEvent(val adBanner: ADBanner) {
    var clickType: Int = adBanner.type
    var crmScene: String = ""
    var crmPosition: String = ""
}
