/*
 * Defines a one-shot unit of work with a three-step status that notifies registered callbacks on
 * each real status change. execute runs the subclass hook and then marks the action EXECUTING.
 * complete runs its hook, marks it COMPLETE and then drops every callback, so a listener must
 * register again to hear about a later run.
 */
package com.evdanix.english.words.business.plan.conversation

abstract class AbsAction {

    private val callbacks = mutableListOf<ActionCallback>()

    fun addCallback(callback: ActionCallback){
        callbacks.add(callback)
    }

    var status: ActionStatus = ActionStatus.NOT_START
        set(status) {
            // Assigning the current value again is a no-op, so callbacks only hear about real
            // transitions.
            if (field != status) {
                field = status
                // A copy: a callback may add callbacks (a conversation reset re-registers itself).
                callbacks.toList().forEach {
                    it.onStatusChanged(this)
                }
            }
        }

    fun execute() {
        // The hook runs before the status moves to EXECUTING, so subclasses still see the previous
        // status inside onExecute.
        onExecute()
        status = ActionStatus.EXECUTING
    }

    protected abstract fun onExecute()

    protected fun complete() {
        onComplete()
        status = ActionStatus.COMPLETE
        // Clearing runs after the COMPLETE notification, so each callback hears completion exactly
        // once per registration.
        callbacks.clear()
    }

    protected abstract fun onComplete()

    fun isComplete(): Boolean {
        return status == ActionStatus.COMPLETE
    }
}
