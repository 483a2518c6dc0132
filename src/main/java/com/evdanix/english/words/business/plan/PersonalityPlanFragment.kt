/*
 * Shows the personal plan flow as a list of conversation messages and closes itself once the plan
 * result is known. The view model is built from the navigation arguments. Its message list feeds
 * the adapter, its loading state drives the in-layout loader, and its retry state drives both the
 * loading dialog and the success or failure handling. On success the screen pops itself; on
 * failure a submit-error dialog lets the user leave or resubmit. With skipping enabled, the back
 * key is swallowed.
 */
package com.evdanix.english.words.business.plan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.evdanix.arch.net.RetryableView
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.PersonalityPlanAdapter
import com.evdanix.english.words.bean.event.ShowChangePlanAskEvent
import com.evdanix.english.words.bean.event.ShowPlanDialogEvent
import com.evdanix.english.words.business.plan.conversation.InstantAction
import com.evdanix.english.words.business.plan.conversation.message.MessageItem
import com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel
import com.evdanix.english.words.custom_view.SubmitErrorDialog
import org.greenrobot.eventbus.EventBus

@SuppressLint("RestrictedApi")
class PersonalityPlanFragment : ArchFragment(), SubmitErrorDialog.SubmitCallback {

    private val TAG = PersonalityPlanFragment::class.java.name

    /**
     * The factory reads navArgs, and both are lazy delegates, so the arguments are resolved only
     * when the view model is first used.
     */
    private val viewModel: PersonalityPlanViewModel by viewModels {
        PersonalityPlanViewModel.Factory.createFor(navArgs)
    }

    private val navArgs by navArgs<PersonalityPlanFragmentArgs>()

    private val adapter by lazy { PersonalityPlanAdapter(requireContext(), diffCallback = MessageItem.getDiffCallback()) }

    private val loadingDialog: CetLoadingDialog by lazy { CetLoadingDialog(childFragmentManager) }

    /**
     * Exposes the view model, adapter and click handler to the layout's binding variables.
     */
    override fun getBindingConfig(): BindingConfig =
        BindingConfig(R.layout.words_fragment_personality_plan, BR.viewModel, viewModel)
            .addExtraBinding(BR.adapter, adapter)
            .addExtraBinding(BR.clickHandler, ClickHandler())

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.retryState)

        viewModel.messagesLiveData.observe(viewLifecycleOwner, {
            adapter.submitList(it)
        })

        requireView().findViewById<CetLoadingLayout>(R.id.loading_create_plan).apply {
            bind(viewLifecycleOwner, viewModel.loadingState)
            setRetryListener { viewModel.load() }
        }

        viewModel.currentLiveData.observe(viewLifecycleOwner, {
            if (it is InstantAction) {
                // Any other kind of current item leaves the loading state untouched.
                viewModel.showLoading()
            }
        })

        bindToPoster(viewLifecycleOwner, viewModel.retryState, object : RetryableView {
            override fun showContent() {
                super.showContent()
                // The change-plan question is posted only when skipping is not allowed, but the
                // screen is popped in both cases.
                if (!navArgs.skipEnable) {
                    EventBus.getDefault().post(ShowChangePlanAskEvent())
                }
                findNavController().popBackStack()
            }

            override fun retry() {
                super.retry()
                // The dialog is tagged with TAG so onConfirm and onCancel below act only on this
                // dialog's result.
                val sheet = SubmitErrorDialog.createInstance(TAG)
                sheet.show2(childFragmentManager)
            }
        })

        // Swallow the back key while skipping is enabled
        if (navArgs.skipEnable) {
            // Without focus the view would not receive key events, so the listener below would
            // never see the back key.
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            // Returning true consumes only KEYCODE_BACK, and every other key passes through.
            view.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    /**
     * Loading waits until the enter transition has finished instead of starting in onViewCreated.
     */
    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        viewModel.load()
    }

    override fun onConfirm(source: String) {
        if (source != TAG) return
        findNavController().popBackStack()
    }

    /**
     * Cancelling the error dialog submits the plan again instead of leaving the screen.
     */
    override fun onCancel(source: String) {
        if (source != TAG) return
        viewModel.submitPlan()
    }

    inner class ClickHandler {
        fun onCancel() {
        }

        fun openPlanDialog() {
            // Leaves this screen first, then posts the event for whichever subscriber shows the
            // plan dialog.
            requireActivity().onBackPressed()
            EventBus.getDefault().post(ShowPlanDialogEvent())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
