/*
 * A dialog with a content text and two buttons. A button label that is given as empty falls back
 * to the confirm or cancel string. Each button dismisses the dialog first and then calls its
 * listener method. With a null listener, a tap only dismisses the dialog.
 */
package com.evdanix.clockin.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.evdanix.clockin.R

/** Tells that clocking in failed; retry or ok. */
class ClockFailureDialog(
    context: Context,
    private val content: String?,
    private val retryText: String,
    private val okText: String,
    private val listener: ConfirmListener?
) : Dialog(context, R.style.ClockAlertDialogBackground) {

    /** The page names the buttons retry/ok, the convert screen confirm/cancel. */
    interface ConfirmListener {
        /**
         * onRetry defaults to onConfirm and onOk to onCancel, so an implementer can override
         * either pair. Overriding onRetry stops onConfirm from being reached by the retry button.
         */
        fun onRetry() = onConfirm()
        fun onOk() = onCancel()
        fun onConfirm() {}
        fun onCancel() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_dialog_failure)
        findViewById<TextView>(R.id.clock_failure_content_tv).text = content
        findViewById<TextView>(R.id.clock_failure_retry_tv).apply {
            // Only an empty string triggers the fallback; the label is non-null by its type.
            text = if (retryText.isEmpty()) context.getString(R.string.clock_confirm) else retryText
            setOnClickListener {
                dismiss()
                listener?.onRetry()
            }
        }
        findViewById<TextView>(R.id.clock_failure_ok_tv).apply {
            text = if (okText.isEmpty()) context.getString(R.string.clock_cancel) else okText
            setOnClickListener {
                dismiss()
                // dismiss runs before the listener, so a listener that shows a new dialog is not
                // covered by this one.
                listener?.onOk()
            }
        }
    }
}
