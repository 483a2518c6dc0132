package com.evdanix.duiba.luntan.giftgiving.entity

/** Posted when a gift was given to a topic; topicId is the topic, integral the giver's points left. */
class GiftGivingSuccessEvent(val topicId: Long, val integral: Int)
