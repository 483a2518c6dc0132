package com.evdanix.duiba.luntan.topiclist.entity

import com.evdanix.duiba.base_core.util.TimeUtil
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter

/** An editors' topic: event, news, material or radio lesson. */
class TopicSpecial : TopicPublic() {
    /** TYPE_* */
    var type: Int = 0
    var isJoin: Int = 0
    var activityStatus: Int = -1
    /** Number of people who joined the event. */
    var actNum: Int = 0
    /** Some of the people who joined the event (avatars in the list). */
    var usersList: List<UsersListBean>? = null
    /** Length of the radio lesson in seconds. */
    var audioTime: Long = 0

    /** The radio lesson's length as "mm:ss". */
    fun getDianTaiFileSize(timeUtil: TimeUtil): String = String.format("%02d:%02d", audioTime / 60, audioTime % 60)

    /** Events, radio lessons and news each have their row; materials show as news. */
    override fun getItemType(): Int = when (type) {
        TYPE_ACTIVITY -> TopicListAdapter.TYPE_ACTIVITY
        TYPE_AUDIO -> TopicListAdapter.TYPE_AUDIO
        TYPE_NEWS, TYPE_MATERIAL -> TopicListAdapter.TYPE_NEWS
        else -> TopicListAdapter.TYPE_UNKNOWN
    }

    class UsersListBean {
        var id: Long = 0
        var picUrl: String? = null
    }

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
