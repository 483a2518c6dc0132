/*
 * Shows the reminder dialog for adding questions to the wrong-question book, built by data binding
 * from a layout bound to an SPViewModel and a dismiss helper. The model is taken from a store
 * obtained from the application rather than from the fragment, so the checkbox listener set in
 * onViewReady writes wrongQuestionRemindPref on that shared model. The width ratio is configured
 * in the constructor, before any lifecycle callback runs.
 */
package com.evdanix.english.words.custom_view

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
import kotlinx.android.synthetic.main.words_dialog_wrong_question_remind.*

/**
 * 加入错题本提示对话框
 */
class WrongQuestionRemindDialog:ArchDialogFragment() {

    // 应用级作用域的 SPViewModel
    private val viewModel: SPViewModel by run {
        // ViewModelLazy creates the model only when viewModel is first read, and both the store
        // and the factory are derived from the application.
        val application = Utils.getApp()
        ViewModelLazy(
            SPViewModel::class,
            { getViewModelStore2(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    init {
        config {
            setWidthRatio(0.83f)
        }
    }

    // Reading viewModel here creates it on the first call. The layout receives the model under
    // BR.viewModel and a DismissAction under BR.dismissAction, so a view in it can close the
    // dialog.
    override fun getBindingConfig(): BindingConfig =
        BindingConfig(
            R.layout.words_dialog_wrong_question_remind,
            BR.viewModel,
            viewModel,
        ).addExtraBinding(
            BR.dismissAction,
            DismissAction()
        )

    override fun onViewReady()
    {
        super.onViewReady()
        cb_wrong_remind_enable.apply {
          // A checked box means stop reminding, so the remind preference is its inverse. Only changes are
          // written, and the initial value is left untouched.
          setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.wrongQuestionRemindPref.value = !isChecked
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Handed to the layout so a binding expression can close the dialog without holding the
    // fragment itself.
    inner class DismissAction{
        fun dismiss() = this@WrongQuestionRemindDialog.dismiss()
    }
}
