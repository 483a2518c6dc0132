package com.evdanix.duiba.duiabang_core.dialog

import android.app.Activity
import android.app.AlertDialog

/** The forum's confirm dialogs. */
object DialogHelper {
    /** message with a cancel and an ok button; each button runs its action and closes the dialog. */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, cancelText: String, okText: String, message: String, cancelable: Boolean,
                          onOk: () -> Unit, onCancel: () -> Unit): AlertDialog =
            AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setNegativeButton(cancelText) { _, _ -> onCancel() }
                    .setPositiveButton(okText) { _, _ -> onOk() }
                    .show()
}
