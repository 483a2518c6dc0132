/*
 * Shows a dialog fragment as a waitable looper event and reports it done once the dialog is
 * dismissed.
 */
package com.evdanix.english.words.utils.looper_event

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evdanix.arch.utils.event_looper.event.WaitableEvent
import com.evdanix.arch.widget.OnDismissListenerSetter

/**
 * dialog looper event
 */
class DialogLooperEvent(
    private val dialogFragment: DialogFragment,
    private val fragmentManager: FragmentManager
) : WaitableEvent {

    private var dismissed = false

    override val priority: Int
        get() = WaitableEvent.defaultPriority

    override fun start() {
        // Appending the current time in milliseconds gives shows of the same dialog class
        // different tags.
        dialogFragment.show(
            fragmentManager,
            dialogFragment.javaClass.toString() + System.currentTimeMillis()
        )
        // Only a dialog implementing OnDismissListenerSetter can set dismissed; for any other
        // dialog, isDone stays false.
        if (dialogFragment is OnDismissListenerSetter) {
            dialogFragment.setOnDismissListener { dismissed = true }
        }
    }

    override fun isDone(): Boolean = dismissed

    override fun isAlwaysValid(): Boolean = true
}
