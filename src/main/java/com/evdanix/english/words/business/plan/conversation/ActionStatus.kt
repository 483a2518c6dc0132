/*
 * Lifecycle of an action, usually NOT_START, then EXECUTING, then COMPLETE.
 */
package com.evdanix.english.words.business.plan.conversation

enum class ActionStatus {

    NOT_START,
    EXECUTING,
    COMPLETE;
}
