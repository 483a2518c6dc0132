package com.evdanix.cet.util.ad.click

import com.evdanix.cet.entity.CetBanner
import com.evdanix.cet.util.ad.AdInfo

class CetBannerAdBean(
    private val cetBanner: CetBanner,
    private val crmScene: String,
    private val crmPosition: String
) :
    AdInfo {

    /**
     * Converted once when this object is built, so every getter reads that snapshot. Title comes
     * from crmScene and subtitle from crmPosition.
     */
    private val clickBean = create(cetBanner, crmScene, crmPosition)

    override fun getTitle(): String {
        return clickBean.title
    }

    override fun getSubtitle(): String {
        return clickBean.subtitle
    }

    override fun getId(): Long {
        return clickBean.id
    }

    override fun getType(): String {
        return clickBean.type
    }

    override fun getUrl(): String {
        return clickBean.url
    }

    override fun getTarget(): String {
        return clickBean.target
    }

    override fun getExtra(): String {
        return clickBean.extra
    }
}
