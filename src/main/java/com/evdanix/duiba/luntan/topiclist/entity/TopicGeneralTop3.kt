package com.evdanix.duiba.luntan.topiclist.entity

import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter

/** One of the pinned topics at the top of the forum home. */
class TopicGeneralTop3 : TopicPublic() {
    /** Marked as a featured ("加精") topic. */
    var isHightLight: Boolean = false

    override fun getItemType(): Int = TopicListAdapter.TYPE_TOP3
}
