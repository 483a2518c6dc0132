package com.evdanix.qbank.bean.report

/**
 * A mock exam's ranking for its share image: the ranked users (bs, best first), the number of
 * ranked users (d) and the sharer's own row (h).
 */
class MockRankVo {
    var bs: List<MockListUserInfoVo> = ArrayList()
    var d: Int = 0
    var h: MyRank? = null

    /** The sharer's row: place (a), name (b), score (c), time used in seconds (d), vip 1 (f), picture (g). */
    class MyRank {
        var a: Int = 0
        var b: String? = null
        var c: Double = 0.0
        var d: Long = 0
        var f: Int = 0
        var g: String? = null
    }
}
