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
     * Converted once, through the JSON round trip, when this object is built. Later changes to
     * bannerEntity don't reach any getter. Title is crmScene and subtitle is crmPosition.
     */
    private val clickBean = create(bannerEntity, crmScene, crmPosition)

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
