/*
 * Asks the user to confirm switching to the book whose id arrives in the navigation arguments.
 * Confirm calls switchBook on the view model, while cancel closes the dialog. The view model's
 * repository is bound both to a loading dialog and to a RetryableView whose showContent dismisses
 * this dialog.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.net.RetryableView
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.english.words.BR
import com.evdanix.english.words.R

class SwitchBookRemindDialog : ArchDialogFragment() {
    private val viewModel by viewModels<SwitchBookRemindDialogViewModel>()
    /**
     * Lazy, so childFragmentManager is read only at first use in onViewCreated, after the fragment
     * is attached.
     */
    private val loadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }
    private val navArgs by navArgs<SwitchBookRemindDialogArgs>()

    init {
        config {
            setWidthRatio(0.83f)
            isCancelable = true
        }
    }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_dialog_switch_book_remind, BR.viewModel, viewModel)
            .addExtraBinding(BR.clickHandler, ClickHandler())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close the dialog once the switch request succeeds
        bindToPoster(viewLifecycleOwner, viewModel.repository, object : RetryableView {
            override fun showContent() {
                dismiss()
            }
        })
        // Both bindings use viewLifecycleOwner, so they follow the view's lifecycle rather than
        // the fragment's.
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.repository)
    }

    inner class ClickHandler {
        fun onConfirm() {
            viewModel.switchBook(navArgs.targetBookId)
        }

        fun onCancel() {
            dismiss()
        }
    }
}
