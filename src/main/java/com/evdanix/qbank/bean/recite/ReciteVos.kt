package com.evdanix.qbank.bean.recite

/** A recite entry of an exam point: its name and how many child entries it has and are remembered. */
class ReciteEntryListVo {
    var id: Long = 0
    var aiPointName: String? = null
    var chidEntryNum: Int = 0
    var chidEntryRemberNum: Int = 0
}

/** The exam points to recite. */
class AiExampointListVo {
    var list: List<ReciteEntryListVo>? = null
}

/** A collected recite item. */
class ReciteCollectListItemVo {
    var id: Long = 0
    var threePointName: String? = null
}

/** The user's collected recite items, a page at a time. */
class AiCollectListVo {
    var list: List<ReciteCollectListItemVo>? = null
    var total: Int = 0
}

/** Whether recite items are collected: the collected ids. */
class ReciteCollectASVo {
    var collectIds: List<Long>? = null
}
