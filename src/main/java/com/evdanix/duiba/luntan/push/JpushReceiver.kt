package com.evdanix.duiba.luntan.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONObject

/**
 * The forum's push receiver: a tapped forum push (a reply to my topic, a recommended topic)
 * carries "topicId" in its extra JSON and opens that topic, after the host has had the chance to
 * switch back to the push's sku (onSkuUpdateListener). Other pushes are left to the host's receiver.
 */
class JpushReceiver : BroadcastReceiver() {

    /** Set by the host (CetSuportLibraryInit): switches to the default sku before a topic opens. */
    fun interface OnSkuUpdateListener {
        fun onSkuUpdate()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_NOTIFICATION_OPENED) return
        val extra = intent.extras?.getString(EXTRA_EXTRA)
        if (extra.isNullOrEmpty()) return
        val json = try {
            JSONObject(extra)
        } catch (e: Exception) {
            return
        }
        val topicId = json.optLong("topicId", -1L)
        if (topicId <= 0) return
        onSkuUpdateListener?.onSkuUpdate()
        // The topic screen, with the extras TopicDetailActivity.launch puts.
        val open = Intent().setClassName(context.packageName, TOPIC_DETAIL_ACTIVITY)
                .putExtra("topicId", topicId)
                .putExtra("topicTypeName", json.optString("topicTypeName", ""))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(open)
    }

    companion object {
        const val ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED"
        const val EXTRA_EXTRA = "cn.jpush.android.EXTRA"
        const val TOPIC_DETAIL_ACTIVITY = "com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity"

        var onSkuUpdateListener: OnSkuUpdateListener? = null
    }
}
