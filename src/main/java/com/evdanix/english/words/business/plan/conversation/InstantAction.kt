/*
 * Action with empty hooks that completes only when finish is called.
 */
package com.evdanix.english.words.business.plan.conversation

class InstantAction: AbsAction() {

    override fun onExecute() {

    }

    fun finish() {
        complete()
    }

    override fun onComplete() {

    }
}
