/*
 * Starts an action and then passes it on to a subclass for display or further handling.
 */
package com.evdanix.english.words.business.plan.conversation

abstract class ActionHandler {

    fun execute(action: AbsAction?) {
        // A null action skips execution, but onHandle is still called with null.
        action?.execute()
        onHandle(action)
    }

    abstract fun onHandle(action: AbsAction?)
}
