/*
 * Adapts an AdClickEvent to AdInfo by reading every property from the event and its ADBanner on
 * each access, so later changes to the event show through. Null banner strings come back as empty
 * strings.
 */
package com.evdanix.cet.util.ad.click

import com.evdanix.cet.util.ad.AdInfoAdapter
import com.example.ad_banner.event.AdClickEvent

class BannerAdBean(private val clickEvent: AdClickEvent) : AdInfoAdapter() {
    override val id: Long get() {
        return clickEvent.adBanner.id
    }

    override val type: String get() {
        return clickEvent.clickType.toString()
    }

    override val url: String get() {
        return clickEvent.adBanner.originalId ?: ""
    }

    override val extra: String get() {
        return clickEvent.adBanner.typeContent ?: ""
    }

    override val target: String get() {
        // Banner type 14 takes target from contentParam. Any other type, for example 3, takes
        // typeContent, which is the same value extra returns.
        return if (clickEvent.adBanner.type == 14) {
            clickEvent.adBanner.contentParam ?: ""
        } else {
            clickEvent.adBanner.typeContent ?: ""
        }
    }

    // 副标题对应 crmPosition
    override val subtitle: String get() {
        return clickEvent.crmPosition
    }

    // 标题对应 crmScene
    override val title: String get() {
        return clickEvent.crmScene
    }

}
