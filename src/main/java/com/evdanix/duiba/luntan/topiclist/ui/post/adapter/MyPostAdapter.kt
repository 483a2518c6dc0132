package com.evdanix.duiba.luntan.topiclist.ui.post.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/**
 * A user's own posts: title, text, time and counts of each; with a listener set (the user's own
 * page), each row has a delete button that hands the post's id and row to it.
 */
class MyPostAdapter(context: Context, list: List<TopicGeneral>) :
        BaseQuickAdapter<TopicGeneral, BaseViewHolder>(R.layout.lt_item_my_post, ArrayList(list)) {

    /** Deletes a post of the list. */
    interface PostItemListener {
        fun deleteTopic(topicId: Long, position: Int)
    }

    private var postItemListener: PostItemListener? = null

    init {
        mContext = context
    }

    fun setPostItemListener(listener: PostItemListener?) {
        postItemListener = listener
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: TopicGeneral) {
        helper.setText(R.id.lt_item_my_post_title_tv, item.title ?: "")
        helper.setText(R.id.lt_item_my_post_content_tv, item.content ?: "")
        helper.setText(R.id.lt_item_my_post_time_tv, item.getDuiaTopicTime())
        helper.setText(R.id.lt_item_my_post_count_tv, "${item.viewNum} 浏览 · ${item.replyNum} 回复")
        val listener = postItemListener
        helper.setGone(R.id.lt_item_my_post_delete_tv, listener != null)
        helper.getView<android.view.View>(R.id.lt_item_my_post_delete_tv).setOnClickListener {
            val position = helper.adapterPosition
            if (listener != null && position >= 0 && position < data.size) {
                listener.deleteTopic(data[position].id, position)
            }
        }
    }

    fun removeItem(position: Int) {
        if (position >= 0 && position < data.size) remove(position)
    }

    fun clearData() {
        replaceData(ArrayList())
    }
}
