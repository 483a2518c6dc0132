/*
 * Plain mutable coupon record whose fields default to zero, empty strings or null; the coupon
 * adapter reads discount, skuName, startDate and endDate, with the dates as millisecond
 * timestamps.
 */
package com.evdanix.cet.entity

class Coupon {
    var endDate: Long = 0L

    var name: String = ""

    var discountType: String = ""

    var commodName: String = ""

    var useCondition: Int = 0

    var discount: Int = 0

    var createUser: Int = 0

    var days: Int = 0

    var skuId: Int = 0

    var startDate: Long = 0L

    var generateWay: String? = null

    var skuName: String = ""

    var commodId: Int = 0

    var grantType: String? = null

    var id: Int = 0

    var status: Int = 0

    var templateType: Int = 0

    var createDate: Long = 0L

    var type: Int = 0
}
