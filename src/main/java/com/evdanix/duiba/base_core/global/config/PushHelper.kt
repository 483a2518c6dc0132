package com.evdanix.duiba.base_core.global.config

import android.content.Context

/**
 * The forum's push switch ("replies to my topics") and the push tags it asks for. The switch is
 * kept in SharedPreferences per user.
 */
class PushHelper {
    companion object {
        private const val PREFS = "base_core_push"

        var IS_RECEIVER_TOPIC_REPLY_PUSH: Boolean
            get() = ApplicationHelper.mAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getBoolean("topic_reply_push_" + UserHelper.USERID, true)
            set(value) {
                ApplicationHelper.mAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putBoolean("topic_reply_push_" + UserHelper.USERID, value).apply()
            }

        /** Tag for pushes about replies to this user's topics. */
        fun getTopicReplyJPushTags(): Set<String> = setOf("bang_topic_reply_" + UserHelper.USERID)

        /** Tag for the recommended ("quality") topics of the current exam group. */
        fun getQualityTopicJpushTag(): Set<String> = setOf("bang_quality_topic_" + SkuHelper.GROUP_ID)
    }
}
