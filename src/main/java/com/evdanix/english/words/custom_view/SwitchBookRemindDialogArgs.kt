/*
 * Carries a single navigation argument, targetBookId, whose value alone drives fromBundle, equals,
 * hashCode and toString, so two instances holding the same id compare equal and hash alike.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import androidx.navigation.NavArgs

class SwitchBookRemindDialogArgs(
    val targetBookId: Long = -1
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SwitchBookRemindDialogArgs {
            bundle.setClassLoader(SwitchBookRemindDialogArgs::class.java.classLoader)
            var targetBookId: Long = -1
            // An absent key leaves -1, the constructor default, so an empty Bundle equals a
            // no-argument instance.
            if (bundle.containsKey("targetBookId")) {
                targetBookId = bundle.getLong("targetBookId")
            }
            return SwitchBookRemindDialogArgs(targetBookId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchBookRemindDialogArgs) return false
        return targetBookId == other.targetBookId
    }

    override fun hashCode(): Int {
        return targetBookId.hashCode()
    }

    override fun toString(): String {
        return "SwitchBookRemindDialogArgs(targetBookId=$targetBookId)"
    }
}
