/*
 * Binds each TopicGeneralRelyMe to a row and passes delete taps, with the reply id and the row, to
 * a listener set from outside. The owner then removes the row with removeReply or empties the list
 * with clearReplies.
 */
package com.evdanix.duiba.luntan.reply.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe

/** The replies to my topics: who replied, what, on which topic; each row can be deleted. */
class ReplyMeAdapter(private val activity: Activity, data: List<TopicGeneralRelyMe>) :
        BaseQuickAdapter<TopicGeneralRelyMe, BaseViewHolder>(R.layout.lt_item_reply_me, data.toMutableList()) {

    interface OnReplyDeleteListener {
        /** id: the reply; position: its row. */
        fun deleteReply(id: Long, position: Int)
    }

    private var onReplyDeleteListener: OnReplyDeleteListener? = null

    fun setOnReplyDeleteListener(listener: OnReplyDeleteListener?) {
        onReplyDeleteListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: TopicGeneralRelyMe) {
        helper.setText(R.id.lt_item_reply_me_user_tv, item.replyUser?.username ?: "")
        helper.setText(R.id.lt_item_reply_me_content_tv, item.replyContent ?: "")
        helper.setText(R.id.lt_item_reply_me_topic_tv, activity.getString(R.string.lt_reply_me_topic, item.title ?: ""))
        helper.getView<android.view.View>(R.id.lt_item_reply_me_delete_tv).setOnClickListener {
            // adapterPosition is read at tap time, so it stays correct after rows above were
            // removed. With no listener set, the tap does nothing.
            onReplyDeleteListener?.deleteReply(item.replyId, helper.adapterPosition)
        }
    }

    /**
     * Removes the row from the adapter's own mutable copy of the data and notifies that row.
     */
    fun removeReply(position: Int) = remove(position)

    fun clearReplies() = setNewData(mutableListOf())
}
