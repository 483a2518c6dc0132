package com.evdanix.duiba.luntan.giftgiving.entity

/** A gift one can reward a topic with, priced in points. */
class GoodsDetail {
    var id: Long = 0
    var name: String? = null
    var imgUrl: String? = null
    var integral: Int = 0
}
