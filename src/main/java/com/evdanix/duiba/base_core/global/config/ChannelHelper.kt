package com.evdanix.duiba.base_core.global.config

import android.content.Context
import android.content.pm.PackageManager

/** The install channel, read from the manifest meta-data UMENG_CHANNEL ("" when absent). */
class ChannelHelper {
    fun getChannel(context: Context): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
