package com.evdanix.qbank.bean.report

/** One ranked user of a mock: name, picture, score (c), time used in seconds (d), user id (e), vip 1. */
class MockListUserInfoVo {
    var username: String? = null
    var picUrl: String? = null
    var c: Double = 0.0
    var d: Long = 0
    var e: Long = 0
    var vip: Int = 0
}
