/*
 * Shows a cancelable alert dialog at width ratio 0.83 whose single OK button only dismisses it.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.R
import kotlinx.android.synthetic.main.words_dialog_alert_old_switch.*

/**
 * @desc: 旧引导切换为新引导提示
 */
class OldWordsSwitchAlertDialog : ArchDialogFragment() {
    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_dialog_alert_old_switch)
    }

    // Configuration is applied in the initializer, so it is set before the dialog is shown.
    // isCancelable = true lets the back key close it as well as the button.
    init {
        config {
            setWidthRatio(0.83f)
            isCancelable = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ok_btn.setOnClickListener { dismiss() }
    }
}
