package com.evdanix.cet.util.ad.click

import com.evdanix.cet.util.ad.AdInfoAdapter
import com.example.welcome_banner.WelcomeBannerEvent

/**
 *Desc:开屏广告适配类
 */
class WelcomeBannerAdBean(val welcomeBanner: WelcomeBannerEvent) : AdInfoAdapter() {
    override fun getId(): Long {
        // With no banner, id falls back to -1 and type to "-1".
        return welcomeBanner.banner?.id ?: -1
    }

    override fun getType(): String {
        return welcomeBanner.banner?.clickType?.toString() ?: "-1"
    }

    override fun getTarget(): String {
        // Target is the same value as extra, the banner's toValue.
        return extra
    }

    override fun getUrl(): String {
        return welcomeBanner.banner?.originalId ?: ""
    }

    override fun getExtra(): String {
        return welcomeBanner.banner?.toValue ?: ""
    }

}
