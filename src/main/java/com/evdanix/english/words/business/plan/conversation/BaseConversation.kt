/*
 * Keeps a conversation's message list, its state and one listener, plus a main-thread coroutine
 * scope for subclass work. State changes and message additions call the listener with the
 * event-type constants from Conversation. reset cancels the scope and installs a fresh one, so
 * coroutines launched before a reset never resume afterwards.
 */
package com.evdanix.english.words.business.plan.conversation

import com.evdanix.english.words.business.plan.conversation.message.MessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseConversation : Conversation {

    private object IdCounter {
        var counter: Long = 0L
    }

    override var enabled: Boolean = false

    /**
     * A SupervisorJob keeps one failed child from cancelling the others. The field is replaced on
     * reset, so callers should fetch getScope() each time rather than keep a copy.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        private set

    protected fun getScope(): CoroutineScope {
        return scope
    }

    // Sequential id, restarting from 0 once it reaches Int.MAX_VALUE
    override val id = if (IdCounter.counter >= Int.MAX_VALUE) {
        IdCounter.counter = 0
        // The else branch post-increments, so the first instance gets 0 and leaves the counter at
        // 1.
        IdCounter.counter
    } else IdCounter.counter++

    override fun setState(status: ConversationState) {
        // The listener fires only when the new state differs from the current one.
        if (status != state) {
            state = status
            listener?.invoke(this, Conversation.typeStateChanged)
        }
    }

    /**
     * Only one listener is kept; each setListener call replaces the previous one.
     */
    private var listener: ((Conversation, Int) -> Unit)? = null

    override fun setListener(listener: (Conversation, Int) -> Unit) {
        this.listener = listener
    }

    override fun getState() = state

    private var state: ConversationState = ConversationState.NOT_STARTED

    private var _messages = mutableListOf<MessageItem>()

    /**
     * Changes made through this list do not notify the listener, unlike addMessage.
     */
    protected fun getMutableMessages(): MutableList<MessageItem> {
        return _messages
    }

    override val messages: List<MessageItem> get() = _messages

    override fun start() {
        setState(ConversationState.CHATTING)
    }

    override fun change() {
        setState(ConversationState.CHANGING)
    }

    override fun resume() {
        setState(ConversationState.CHATTING)
    }

    open fun addMessage(absMessage: MessageItem) {
        _messages.add(absMessage)
        listener?.invoke(this, Conversation.typeMessageAdded)
    }

    fun complete() {
        setState(ConversationState.COMPLETE)
    }

    override fun reset() {
        // Cancelling first stops delayed work, such as a pending completion, from changing state
        // after the reset.
        scope.coroutineContext.cancel()
        setState(ConversationState.NOT_STARTED)
        _messages.clear()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }
}
