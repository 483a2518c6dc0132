/*
 * Shows a non-cancelable dialog built from a data-bound layout and records in an
 * application-scoped preference how many times it has been shown. Each show entry point increments
 * the counter before handing off to the base dialog fragment. The layout's click binding closes
 * the dialog through DismissHandler.
 */
package com.evdanix.english.words.custom_view

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.getViewModelStore2
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel

class AdditionQuestionDialog : ArchDialogFragment() {

    // Application-scoped view model, shared across screens
    private val viewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { getViewModelStore2(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    init {
        // Because isCancelable is false, a back press or an outside tap does not close the dialog,
        // so the click binding that calls dismissDialog is the way it closes.
        config {
            setWidthRatio(0.83f)
            isCancelable = false
        }
    }

    override fun show2(manager: FragmentManager): ArchDialogFragment {
        // All three show overloads increment before delegating, so the count goes up even if the
        // base show call then throws.
        incrementCount()
        return super.show2(manager)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        incrementCount()
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        incrementCount()
        super.show(manager, tag)
    }

    // Counts how often the dialog has been shown
    private fun incrementCount() {
        viewModel.additionQuestionShowCountPref.apply {
            value++
        }
    }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(
            R.layout.words_dialog_addition_question
        ).addExtraBinding(BR.click, DismissHandler())
    }

    inner class DismissHandler {
        fun dismissDialog() {
            this@AdditionQuestionDialog.dismiss()
        }
    }
}
