package com.evdanix.qbank.bean.report

/**
 * A mock exam's overall figures for its share image: the average score (a), the average time
 * used in seconds (b), the highest score (c) and the number of takers (d).
 */
class MockBigDataVo {
    var a: Double = 0.0
    var b: Long = 0
    var c: Double = 0.0
    var d: Int = 0
    var mockName: String? = null
}
