package com.evdanix.duiba.luntan.topicdetail.entity

/** The praise and collect flags of a topic as the server sends them (1: done, 0: not). */
class TopicDetailObject {
    companion object {
        const val IS_PRAISE_ALREADY_PRAISE = 1
        const val IS_PRAISE_NO_PRAISE = 0
        const val IS_COLLECT_ALREADY_COLLECT = 1
        const val IS_COLLECT_NO_COLLECT = 0

        fun isPraiseWithIsPraise(isPraise: Int): Boolean = isPraise == IS_PRAISE_ALREADY_PRAISE

        fun isCollectWithIsCollect(isCollect: Int): Boolean = isCollect == IS_COLLECT_ALREADY_COLLECT
    }
}
