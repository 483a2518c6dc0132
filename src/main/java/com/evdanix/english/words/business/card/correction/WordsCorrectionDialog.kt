/*
 * Shows a dialog where the user ticks error categories for a word card, optionally types a
 * description, and submits them. The word id and English text arrive in the arguments bundle built
 * by newInstance. Submitting disables the button, joins the ticked categories into a
 * comma-separated string and passes it to the view model. The dialog then reacts only through the
 * loadState observer, which closes it on success or re-enables the button on failure.
 * observeLoadState runs before the submit listener is attached, so the observer is in place before
 * any request can start.
 */
package com.evdanix.english.words.business.card.correction

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.utils.ViewState
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.R
import com.evdanix.english.words.custom_view.MaxLengthEditText

/**
 * 单词卡纠错弹窗
 */
class WordsCorrectionDialog : ArchDialogFragment() {

    /**
     * Scoped to the host activity, so this view model and its loadState outlive the dialog and are
     * shared by every dialog shown from the same activity.
     */
    private val viewModel: WordsCorrectionDialogViewModel by activityViewModels()

    init {
        // Hands a width ratio of 0.83 and the cancelable flag to the base dialog's configuration.
        config {
            setWidthRatio(0.83f)
            setCancelable2(true)
        }
    }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_dialog_submit_correction)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observeLoadState()

        bindSubmitButton()

        requireView().findViewById<TextView>(R.id.words_en_tv).text =
            arguments?.getString(WORDS_EN)

        // Tapping the outer frame closes the dialog; taps on the inner layout are taken by its own
        // listener below, which opens the keyboard for the description field instead.
        requireView().findViewById<FrameLayout>(R.id.content_layout).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<ConstraintLayout>(R.id.content_layout2).setOnClickListenerX {
            KeyboardUtils.showSoftInput(requireView().findViewById<MaxLengthEditText>(R.id.other_error_edit_text))
        }
    }

    private fun bindSubmitButton() {
        requireView().findViewById<TextView>(R.id.submit_btn).setOnClickListener {
            // The button is disabled before any checks so a second tap cannot start a second
            // request; the no-selection branch here and resetSubmitState turn it back on.
            it.isEnabled = false
            it.isClickable = false
            // getLong gives 0 when the key is absent, so this returns only when the dialog has no
            // arguments bundle at all.
            val wordsId = arguments?.getLong(WORDS_ID) ?: return@setOnClickListener
            val type = collectSelectedTypes()
            if (type == null) {
                requireView().findViewById<TextView>(R.id.submit_btn).isEnabled = true
                requireView().findViewById<TextView>(R.id.submit_btn).isClickable = true
                ToastUtils.showShort(R.string.words_correction_no_select)
                return@setOnClickListener
            }
            val description = requireView().findViewById<MaxLengthEditText>(R.id.other_error_edit_text).text.toString()
            viewModel.submitCorrection(wordsId, type, description)
        }
    }

    private fun observeLoadState() {
        viewModel.loadState.observe(viewLifecycleOwner, Observer<ViewState> { obviousState ->
            when (obviousState.type) {
                StateType.LOADING -> {
                    requireView().findViewById<ProgressBar>(R.id.submit_pb).visibility =
                        View.VISIBLE
                }
                StateType.SUCCESS, StateType.NULL_DATA -> {
                    showSubmitSuccess()
                }
                // Failures hide the spinner and re-enable the button so the user can retry with
                // the same selections.
                StateType.DISCONNECT -> {
                    ToastUtils.showShort(R.string.words_no_net_click_retry)
                    resetSubmitState()
                }
                StateType.EXCEPTION -> {
                    ToastUtils.showShort(R.string.words_load_fail_click_retry)
                    resetSubmitState()
                }
                else -> {
                }
            }
        })
    }

    private fun showSubmitSuccess() {
        ToastUtils.showShort(R.string.words_feedback_success)
        dismiss()
    }

    private fun resetSubmitState() {
        requireView().findViewById<ProgressBar>(R.id.submit_pb).visibility =
            View.INVISIBLE
        requireView().findViewById<TextView>(R.id.submit_btn).isEnabled = true
        requireView().findViewById<TextView>(R.id.submit_btn).isClickable = true
    }

    /**
     * Joins the numbers of the ticked checkboxes in order 1 to 6 with a comma after each, then
     * drops the trailing comma; boxes 2 and 5 give "2,5," and then "2,5". Returns null when none
     * is ticked, which the submit listener treats as a missing selection.
     */
    private fun collectSelectedTypes(): String? {
        val builder = StringBuilder()
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_1_checkbox).isChecked) {
            builder.append(1)
            builder.append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_2_checkbox).isChecked) {
            builder.append(2)
            builder.append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_3_checkbox).isChecked) {
            builder.append(3)
            builder.append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_4_checkbox).isChecked) {
            builder.append(4)
            builder.append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_5_checkbox).isChecked) {
            builder.append(5)
            builder.append(",")
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.type_6_checkbox).isChecked) {
            builder.append(6)
            builder.append(",")
        }
        return if (builder.isNotEmpty()) {
            builder.substring(0, builder.length - 1)
        } else null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val WORDS_ID = "words_id"
        const val WORDS_EN = "words_en"

        /**
         * Stores the word id and English text in the arguments, where onActivityCreated and the
         * submit listener read them back.
         */
        fun newInstance(wordsId: Long, wordsEn: String): WordsCorrectionDialog {
            return WordsCorrectionDialog().apply {
                arguments = bundleOf().apply {
                    putLong(WORDS_ID, wordsId)
                    putString(WORDS_EN, wordsEn)
                }
            }
        }
    }

}
