package com.evdanix.duiba.luntan.topiclist.entity

/** Posted on the EventBus when a reply to a topic was sent, so lists update its reply count. */
class EventBusReplySuccess(val topicId: Long)
