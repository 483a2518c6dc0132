/*
 * Asks the user to confirm restarting study of one book, whose id comes from the navigation
 * arguments. "No" just navigates back. "Yes" starts observing the view model's request state and
 * then asks it to reset that book's progress. A loading state shows the progress bar and blocks
 * both buttons. Success or exception goes on to the study screen, while disconnect and other
 * failures re-enable the buttons and show a retry toast.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.utils.ViewState
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.R
import com.evdanix.english.words.navigation.safeNavigate

class GuideRestudyDialog : ArchDialogFragment() {
    val navArgs by navArgs<GuideRestudyDialogArgs>()
    val viewModel: GuideRestudyDialogViewModel by viewModels()

    override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_restudy_dialog)

    /**
     * The dialog settings are applied when the fragment is constructed, so they are in place
     * before the dialog is shown.
     */
    init {
        config {
            setWidthRatio(0.83f)
            setCancelable2(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.no_btn).setOnClickListenerX {
            findNavController().navigateUp()
        }
        requireView().findViewById<TextView>(R.id.yes_btn).setOnClickListenerX {
            // Request states are only handled after the user confirms, and the observer is
            // attached before the request starts.
            observeViewModel()
            viewModel.fetchRestudy(navArgs.bookId)
        }
    }

    private fun observeViewModel() {
        viewModel.repository.observe(viewLifecycleOwner, Observer {
            // A null value carries no state, so it changes nothing.
            if (it == null) return@Observer
            when (it.type) {
                // Success, and also an exception, moves on to the study screen instead of keeping
                // the dialog open.
                ViewState.SUCCESS_STATE.type -> {
                    hideLoading()
                    findNavController().safeNavigate(RestudyDirections.toStudyFragment())
                }
                ViewState.EXCEPTION_STATE.type -> {
                    hideLoading()
                    findNavController().safeNavigate(RestudyDirections.toStudyFragment())
                }
                // These states leave the progress bar and buttons as the previous state left them.
                ViewState.NULL_DATA_STATE.type, ViewState.COMPLETE_STATE.type -> {  }
                // While the request runs, neither button accepts clicks, so the user cannot
                // dismiss the dialog or start a second reset.
                ViewState.LOADING_STATE.type -> showLoading5()
                ViewState.DISCONNECT_STATE.type -> {
                    hideLoading()
                    ToastUtils.showShort(R.string.words_no_net_click_retry)
                }
                else -> {
                    hideLoading()
                    ToastUtils.showShort(R.string.words_load_fail_click_retry)
                }
            }
        })
    }

    private fun showLoading5() {
        requireView().findViewById<ProgressBar>(R.id.restudy_pb).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.no_btn).isClickable = false
        requireView().findViewById<TextView>(R.id.yes_btn).isClickable = false
    }

    private fun hideLoading() {
        // This runs on every exit from the loading state, before the controls are restored.
        viewModel.repository.bindLifecycle(viewLifecycleOwner)
        requireView().findViewById<ProgressBar>(R.id.restudy_pb).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.no_btn).isClickable = true
        requireView().findViewById<TextView>(R.id.yes_btn).isClickable = true
    }
}
