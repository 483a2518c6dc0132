/*
 * Wraps a CetBanner as AdInfo. The banner is converted once, when this object is built, into a
 * BannerAdBean tagged with crmScene and crmPosition, and each property reads from that copy.
 */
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
     * Here title returns crmScene and subtitle returns crmPosition, both the constructor's values
     * and not fields of the CetBanner.
     */
    private val clickBean = create(cetBanner, crmScene, crmPosition)

    override val title: String get() {
        return clickBean.title
    }

    override val subtitle: String get() {
        return clickBean.subtitle
    }

    override val id: Long get() {
        return clickBean.id
    }

    override val type: String get() {
        return clickBean.type
    }

    override val url: String get() {
        return clickBean.url
    }

    override val target: String get() {
        return clickBean.target
    }

    override val extra: String get() {
        return clickBean.extra
    }
}
