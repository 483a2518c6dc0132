/*
 * Conversation progress, driven by BaseConversation's start, change, resume, complete and reset.
 */
package com.evdanix.english.words.business.plan.conversation

enum class ConversationState {

    COMPLETE,
    CHANGING,
    NOT_STARTED,
    CHATTING;
}
