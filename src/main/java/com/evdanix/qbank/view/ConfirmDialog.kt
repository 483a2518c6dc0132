package com.evdanix.qbank.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.evdanix.qbank.R

/**
 * Asks whether to try a failed load again: "重新加载" closes the dialog and tells the listener,
 * "取消" only closes it.
 */
class ConfirmDialog(context: Context) : AlertDialog(context) {

    interface OnConfirmListener {
        fun onConfirm(dialog: DialogInterface)
    }

    private var listener: OnConfirmListener? = null

    init {
        setMessage(context.getString(R.string.qbank_confirm_reload_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.qbank_confirm_reload)) { dialog, _ ->
            dialog.dismiss()
            listener?.onConfirm(dialog)
        }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.qbank_confirm_cancel)) { dialog, _ -> dialog.dismiss() }
    }

    fun setOnConfirmListener(listener: OnConfirmListener): ConfirmDialog {
        this.listener = listener
        return this
    }
}
