/*
 * Builds a consult prompt through chained setters. Its buttons are wired only in show(), so every
 * setting made before that takes effect. The confirm callback gets the dialog and the source
 * string built from the type.
 */
package com.evdanix.qbank.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/**
 * Offers a consultation: a message, a confirm button and an optional cancel button. The type says
 * where it is asked from and becomes the consult source handed to the listener
 * ("qbank_consult_<type>").
 */
class ConsultDialog(context: Context) : AlertDialog(context) {

    interface OnConsultListener {
        fun onConfirm(dialog: Dialog, source: String)

        fun onCancel(dialog: Dialog)
    }

    private var type = 0
    private var cancelText: CharSequence = "取消"
    private var confirmText: CharSequence = "咨询"
    private var cancelVisible = true
    private var listener: OnConsultListener? = null

    fun setMessage(message: String): ConsultDialog {
        super.setMessage(message)
        return this
    }

    fun setType(type: Int): ConsultDialog {
        this.type = type
        return this
    }

    fun setCancelText(text: String): ConsultDialog {
        cancelText = text
        return this
    }

    fun setConfirmText(text: String): ConsultDialog {
        confirmText = text
        return this
    }

    fun setCancelVisible(visible: Boolean): ConsultDialog {
        cancelVisible = visible
        return this
    }

    fun setOnConsultListener(listener: OnConsultListener): ConsultDialog {
        this.listener = listener
        return this
    }

    /**
     * Without a setType call, the type stays 0 and this reads "qbank_consult_0".
     */
    val source: String
        get() = "qbank_consult_$type"

    /**
     * The buttons are set here, not in the setters, so the latest texts, visibility and listener
     * are used. With no listener, either button only dismisses.
     */
    override fun show() {
        setButton(BUTTON_POSITIVE, confirmText) { _, _ ->
            listener?.onConfirm(this, source) ?: dismiss()
        }
        // When cancel is hidden, this show sets no negative button at all.
        if (cancelVisible) {
            setButton(BUTTON_NEGATIVE, cancelText) { _, _ ->
                listener?.onCancel(this) ?: dismiss()
            }
        }
        super.show()
    }
}
