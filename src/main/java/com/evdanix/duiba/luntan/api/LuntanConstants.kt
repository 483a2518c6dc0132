package com.evdanix.duiba.luntan.api

object LuntanConstants {
    /** The reply id of a reply to the topic itself (not to another reply). */
    const val DEFAULT_REPLY_ID = -1L
}
