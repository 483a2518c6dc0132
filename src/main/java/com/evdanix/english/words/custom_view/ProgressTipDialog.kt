/*
 * Shows a tip dialog from words_dialog_progress_tip, sized with a width ratio of 0.8, that closes
 * when the user taps anywhere on its root view.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import android.view.View
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.R

class ProgressTipDialog : ArchDialogFragment() {
    init {
        config {
            setWidthRatio(0.8f)
        }
    }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_dialog_progress_tip)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps inside the content reach this root listener unless a child view consumes them.
        view.setOnClickListener { dismiss() }
    }
}
