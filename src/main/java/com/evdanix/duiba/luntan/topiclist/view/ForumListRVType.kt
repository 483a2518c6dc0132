package com.evdanix.duiba.luntan.topiclist.view

/** The lists of the forum home's tabs, as ForumListRV.useWhere and SearchTopicActivity's type. */
object ForumListRVType {
    const val typeQiuZhu = IForumListRVView.USE_WHERE_QIU_ZHU
    const val typeDianTai = IForumListRVView.USE_WHERE_DIAN_TAI
    const val typeShaiZheng = IForumListRVView.USE_WHERE_SHAI_ZHENG
}
