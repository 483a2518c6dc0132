/*
 * Shows a confirm-or-cancel error dialog, configured with isCancelable false, and reports the
 * user's choice to the parent fragment if that fragment implements SubmitCallback. The choice is
 * passed along with a caller-supplied sourceTag. createInstance stores the tag in the arguments,
 * and onCreateView reads it back into sourceTag. The ButtonHandler bound into the layout forwards
 * each button press and then dismisses the dialog.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.BR
import com.evdanix.english.words.R

/**
 * Callers should go through createInstance, so sourceTag travels in the
 * arguments Bundle and is restored with the fragment.
 */
class SubmitErrorDialog : ArchDialogFragment() {

    /**
     * Stays empty when the arguments are missing or hold an empty string, so the callbacks then
     * receive an empty tag.
     */
    private var sourceTag = ""

    interface SubmitCallback {
        fun onConfirm(sourceTag: String)
        fun onCancel(sourceTag: String)
    }

    init {
        config {
            setWidthRatio(0.83f)
            isCancelable = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.getString(SOURCE_TAG_KEY)?.let {
            if (it.isNotEmpty()) {
                this.sourceTag = it
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Avoid showing the same dialog twice
    override fun show(manager: FragmentManager): ArchDialogFragment {
        // Returning this skips a second fragment transaction, so the caller gets the same instance
        // back.
        return if (isAdded || hasTag()) {
            this
        } else {
            super.show(manager)
        }
    }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_dialog_submit_error)
            .addExtraBinding(BR.buttonHandler, ButtonHandler())
    }

    private fun getCallback(): SubmitCallback? {
        // Only the parent fragment is checked; if the dialog is hosted elsewhere or the parent
        // lacks the interface, a button press just dismisses.
        return parentFragment as? SubmitCallback
    }

    inner class ButtonHandler {
        fun onConfirm() {
            getCallback()?.onConfirm(sourceTag)
            dismiss()
        }

        fun onCancel() {
            getCallback()?.onCancel(sourceTag)
            dismiss()
        }
    }

    companion object {
        private const val SOURCE_TAG_KEY = "SOURCE_TAG_KEY"

        fun createInstance(sourceTag: String): SubmitErrorDialog {
            return SubmitErrorDialog().apply {
                arguments = Bundle().apply {
                    putString(SOURCE_TAG_KEY, sourceTag)
                }
            }
        }
    }
}
