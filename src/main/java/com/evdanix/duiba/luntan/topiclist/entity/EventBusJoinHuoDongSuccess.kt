package com.evdanix.duiba.luntan.topiclist.entity

/** Posted on the EventBus when an event topic was joined (its join count now), so lists showing the topic update it. */
class EventBusJoinHuoDongSuccess(val joinNum: Int, val topicId: Long)
