/*
 * Presents a BannerEntity as AdInfo by converting it once, at construction, into a BannerAdBean
 * through create and forwarding every property to that result. Because the conversion is a
 * snapshot, changes made to the BannerEntity afterwards never reach these getters.
 */
package com.evdanix.cet.util.ad.click

import com.evdanix.cet.util.ad.AdInfo
import com.evdanix.tool_core.entity.BannerEntity

/**
 *Desc: 来自com.duia.tool_core:tool_core的banner实体适配类
 */
class BannerEntityAdBean(
    private val bannerEntity: BannerEntity,
    private val crmScene: String,
    private val crmPosition: String
) :
    AdInfo {

    /**
     * This runs in the constructor, so any exception from the Gson round trip surfaces when this
     * bean is created rather than on a later read.
     */
    private val clickBean = create(bannerEntity, crmScene, crmPosition)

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
