package com.example.ad_banner

/**
 * One server ad of a banner slot (appBanner/findBannerList): picture, order in the slot, and what
 * a tap opens (type with typeContent, or contentParam for type 14).
 */
class ADBanner {
    var id: Long = 0
    var originalId: String? = null
    var title: String? = null
    var image: String? = null
    var order: Int = 0
    var position: Int = 0
    var type: Int = 0
    var typeContent: String? = null
    var contentParam: String? = null

    override fun toString(): String = "ADBanner(id=$id, order=$order, type=$type, image=$image)"
}
