/*
 * Receives a notification each time an action's status actually changes.
 */
package com.evdanix.english.words.business.plan.conversation

interface ActionCallback {

    fun onStatusChanged(absAction: AbsAction)
}
