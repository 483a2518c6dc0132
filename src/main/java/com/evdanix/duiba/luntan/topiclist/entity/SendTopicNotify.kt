package com.evdanix.duiba.luntan.topiclist.entity

/** A new topic was published (from the category step); the writing screen closes. */
class SendTopicNotify
