package com.evdanix.duiba.luntan.voiceplay.config

import android.content.Context
import android.content.pm.PackageManager

/** Whether the radio screen links to the lesson's topic: the app's manifest switch, off when absent. */
class TopicDetailEntryConfig {
    fun isTopicDetailEnabled(context: Context): Boolean =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData?.getBoolean("lunTanNeadDianTaiTopicDetail", false) ?: false
}
