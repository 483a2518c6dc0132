package com.evdanix.qbank.bean

/** The question bank's older answer envelope: state 0 = success, stateInfo, resInfo. */
class OldQbankBaseModle<T> {
    var state: Int = 0
    var stateInfo: String? = null
    var resInfo: T? = null
}

/** An answer without content. */
class EmptyVo
