/*
 * Base for chat entries in a RecyclerView. Each instance takes an id from one shared counter when
 * built, and the shared DiffUtil callback treats equal ids as the same row and equal getContent()
 * strings as unchanged.
 */
package com.evdanix.english.words.business.plan.conversation.message

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

/**
 * 消息条目
 */
abstract class MessageItem {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<MessageItem>() {
            override fun areItemsTheSame(
                oldItem: MessageItem,
                newItem: MessageItem
            ) = (oldItem.itemId == newItem.itemId)

            override fun areContentsTheSame(
                oldItem: MessageItem,
                newItem: MessageItem
            ) = oldItem.getContent() == newItem.getContent()
        }

        fun getDiffCallback() = diffCallback
    }

    private object IdGenerator {
        var counter: Long = 0L
    }

    // 自增的条目 id，达到 Int.MAX_VALUE 时归零
    private val itemId: Long = if (IdGenerator.counter >= Int.MAX_VALUE) {
        IdGenerator.counter = 0L
        IdGenerator.counter
    } else {
        // Post-increment, so the first item gets 0 and the counter moves on to 1.
        IdGenerator.counter++
    }

    abstract fun getLayoutId(): Int

    abstract fun bind(binding: ViewDataBinding?)

    abstract fun getContent(): String
}
