/*
 * Adapts a WelcomeBannerEvent to AdInfo, with fallbacks when the event has no banner: id becomes
 * -1, type becomes "-1", and url, extra and target become empty strings.
 */
package com.evdanix.cet.util.ad.click

import com.evdanix.cet.util.ad.AdInfoAdapter
import com.example.welcome_banner.WelcomeBannerEvent

/**
 *Desc:开屏广告适配类
 */
class WelcomeBannerAdBean(val welcomeBanner: WelcomeBannerEvent) : AdInfoAdapter() {
    override val id: Long get() {
        return welcomeBanner.banner?.id?.toLong() ?: -1
    }

    override val type: String get() {
        return welcomeBanner.banner?.clickType?.toString() ?: "-1"
    }

    override val target: String get() {
        // This is always the same as extra, the banner's toValue.
        return extra
    }

    override val url: String get() {
        return welcomeBanner.banner?.originalId ?: ""
    }

    override val extra: String get() {
        return welcomeBanner.banner?.toValue ?: ""
    }

}
