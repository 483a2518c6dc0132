/*
 * Collects item labels and their listeners through chained setters; show then builds a fresh
 * AlertDialog from whatever was added so far and applies both cancel flags to it.
 */
package com.evdanix.duiba.duiabang_core.view

import android.app.AlertDialog
import android.content.Context

/** A list of actions that opens at the bottom; the 1-based index of the tapped item goes to its listener. */
class ActionSheetDialog(private val context: Context) {
    private val items = ArrayList<Pair<String, ActionSheetDialogListener?>>()
    private var cancelable = true
    private var canceledOnTouchOutside = true

    enum class ActionSheetColor(val color: String) { Blue("#037BFF"), Red("#FD4A2E") }

    interface ActionSheetDialogListener {
        fun onClick(which: Int)
    }

    /**
     * Returns the same instance, so builder() and the setters can be chained in any order before
     * show.
     */
    fun builder(): ActionSheetDialog = this

    fun setCancelable(cancel: Boolean): ActionSheetDialog = apply { cancelable = cancel }

    fun setCanceledOnTouchOutside(cancel: Boolean): ActionSheetDialog = apply { canceledOnTouchOutside = cancel }

    fun addSheetItem(text: String, color: ActionSheetColor?, listener: ActionSheetDialogListener?): ActionSheetDialog =
            apply { items.add(text to listener) }

    fun show() {
        // The platform passes the 0-based row, so tapping the second item calls its listener with
        // 2. An item added with no listener just closes the dialog.
        val dialog = AlertDialog.Builder(context)
                .setItems(items.map { it.first }.toTypedArray()) { _, which -> items[which].second?.onClick(which + 1) }
                .setCancelable(cancelable)
                .create()
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
    }
}
