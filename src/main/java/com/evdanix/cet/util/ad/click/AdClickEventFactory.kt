/*
 * Turns any ad entity into a BannerAdBean. The entity is round-tripped through Gson into an
 * ADBanner, wrapped in an AdClickEvent carrying crmScene and crmPosition, and then read through
 * BannerAdBean's AdInfo properties.
 */
package com.evdanix.cet.util.ad.click

import com.blankj.utilcode.util.GsonUtils
import com.example.ad_banner.ADBanner
import com.example.ad_banner.event.AdClickEvent

/**
 * 创建广告类点击事件
 * [source] 广告的实体
 * [crmScene] 关联的模块
 * [crmPosition] 自定义端位置
 */
fun create(source: Any, crmScene: String, crmPosition: String): BannerAdBean {
    return buildClickEvent(source, crmScene, crmPosition)
}

private fun buildClickEvent(source: Any, crmScene: String, crmPosition: String): BannerAdBean {
    // 先序列化再反序列化,把任意广告实体转换成 ADBanner
    val jsonString = GsonUtils.toJson(source)
    // Only fields whose JSON names match ADBanner's carry over; the rest of the entity is dropped,
    // and ADBanner fields with no match stay unset.
    val adBanner = GsonUtils.fromJson(jsonString, ADBanner::class.java)
    val clickEvent = AdClickEvent(adBanner)
    clickEvent.crmPosition = crmPosition
    clickEvent.crmScene = crmScene
    return BannerAdBean(clickEvent)
}
