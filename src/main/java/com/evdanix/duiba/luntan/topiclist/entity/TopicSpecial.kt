package com.evdanix.duiba.luntan.topiclist.entity

/** An editors' topic: event, news, material or radio lesson. */
class TopicSpecial : TopicPublic() {
    /** TYPE_* */
    var type: Int = 0
    var isJoin: Int = 0
    var activityStatus: Int = -1
    var listenNum: Int = 0

    companion object {
        const val TYPE_ACTIVITY = 1
        const val TYPE_NEWS = 2
        const val TYPE_MATERIAL = 3
        const val TYPE_AUDIO = 4

        val typeToNameMap: Map<Int, String> = mapOf(TYPE_ACTIVITY to "活动", TYPE_NEWS to "资讯", TYPE_MATERIAL to "辅材", TYPE_AUDIO to "电台")

        /** The server's isJoin flag as "joined". */
        fun isJoinWithIsJoin(isJoin: Int): Boolean = isJoin == 1
    }
}
