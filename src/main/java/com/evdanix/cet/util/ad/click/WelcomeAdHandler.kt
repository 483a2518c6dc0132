/*
 * Sends welcome banner clicks to WelcomeActivity.handleBannerClick, but only when the context is a
 * WelcomeActivity and the ad is a WelcomeBannerAdBean; any other pairing is ignored without
 * notice.
 */
package com.evdanix.cet.util.ad.click

import android.content.Context
import com.evdanix.cet.activity.welcome.WelcomeActivity
import com.evdanix.cet.util.ad.AdHandler
import com.evdanix.cet.util.ad.AdInfo
import com.evdanix.cet.util.ad.AdTag

class WelcomeAdHandler : AdHandler, AdTag {

    override fun canHandle(context: Context, adBean: AdInfo): Boolean {
        return super.canHandle(context, adBean)
    }

    override fun handleClick(context: Context, adBean: AdInfo) {
        if (context is WelcomeActivity) {
            if (adBean is WelcomeBannerAdBean) {
                WelcomeActivity.handleBannerClick(context,adBean.welcomeBanner)
            }
        }
    }
}
