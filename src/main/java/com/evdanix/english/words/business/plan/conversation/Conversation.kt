package com.evdanix.english.words.business.plan.conversation

import com.evdanix.english.words.business.plan.conversation.message.MessageItem

interface Conversation {

    companion object ConversationConstants {

        // Event type passed to the listener when the state changes
        val typeStateChanged = 1

        // Event type passed to the listener when a message is added
        val typeMessageAdded = 2

        // Delay in milliseconds before an answered conversation completes
        val delay = 900L
    }

    val messages: List<MessageItem>

    val id: Long

    val enabled: Boolean

    fun setState(status: ConversationState)

    fun getState(): ConversationState

    fun start()

    fun change()

    fun resume()

    /**
     * The listener receives the conversation and either typeStateChanged or typeMessageAdded.
     */
    fun setListener(listener: (Conversation, Int) -> Unit)

    /**
     * Returns the conversation to NOT_STARTED and clears its messages.
     */
    fun reset()
}
