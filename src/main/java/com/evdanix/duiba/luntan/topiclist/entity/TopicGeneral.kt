package com.evdanix.duiba.luntan.topiclist.entity

import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter

/** A member's topic (post, help request, certificate) or an ad row among them. */
open class TopicGeneral : TopicPublic() {
    /** TOPIC_TYPE_* */
    var type: Int = 0
    /** The reply the asker accepted (help requests); 0 = none yet. */
    var acceptReplyId: Long = 0
    var isCollect: Int = 0
    var adImgUrl: String? = null
    var adLink: String? = null
    /** 0 outer link, 5 textbook area, 6 mini program, 7 web without login, 8 topic after login. */
    var adType: Int = -1
    var advertTypeName: String? = null
    var activityStatus: Int = -1

    override fun getItemType(): Int = TopicListAdapter.TYPE_OTHER

    companion object {
        const val TOPIC_TYPE_GENERAL = 0
        const val TOPIC_TYPE_QIU_ZHU = 1
        const val TOPIC_TYPE_SHAI_ZHENG = 2
    }
}
