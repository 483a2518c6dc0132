package com.evdanix.cet.util.ad.click

import com.evdanix.cet.util.ad.AdInfoAdapter
import com.example.ad_banner.event.AdClickEvent

/**
 * Adapts an AdClickEvent to AdInfo. Null banner strings become empty strings, never null.
 */
class BannerAdBean(private val clickEvent: AdClickEvent) : AdInfoAdapter() {
    override fun getId(): Long {
        return clickEvent.adBanner.id
    }

    override fun getType(): String {
        // Type comes from the event's clickType, not from adBanner.type.
        return clickEvent.clickType.toString()
    }

    override fun getUrl(): String {
        return clickEvent.adBanner.originalId ?: ""
    }

    override fun getExtra(): String {
        return clickEvent.adBanner.typeContent ?: ""
    }

    override fun getTarget(): String {
        // Banner type 14 targets contentParam. Every other type uses typeContent, the same value
        // as extra.
        return if (clickEvent.adBanner.type == 14) {
            clickEvent.adBanner.contentParam ?: ""
        } else {
            clickEvent.adBanner.typeContent ?: ""
        }
    }

    // 副标题对应 crmPosition
    override fun getSubtitle(): String {
        return clickEvent.crmPosition
    }

    // 标题对应 crmScene
    override fun getTitle(): String {
        return clickEvent.crmScene
    }

}
