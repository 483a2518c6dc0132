/*
 * Shows the answer options for the current step of the parent's plan conversation. Each step from
 * the parent view model is copied into this fragment's own conversationLiveData when it is an
 * OptionAction, or cleared to null otherwise. That copy feeds the adapter. Taps and AE report
 * scores both select an option on the copied step in place, then redraw the list. Opening the AE
 * index sets a flag, so the report is fetched again on the next resume.
 */
package com.evdanix.english.words.business.plan

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.cet.words_frame.WordsFrameProvider
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.OptionsAdapter
import com.evdanix.english.words.business.plan.conversation.OptionConversation
import com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel
import com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel

class OptionsActionFragment : ArchFragment() {

  /**
   * Set only by openAeIndex and cleared in onResume, so each trip to the AE index causes one
   * report fetch.
   */
  private var shouldRefresh = false

  private val actionViewModel: PersonalityOptionsActionViewModel by viewModels()

  // Shared with the parent fragment, using the parent's store and factory
  private val planViewModel: PersonalityPlanViewModel by createViewModelLazy(
    PersonalityPlanViewModel::class,
    { requireParentFragment().viewModelStore },
    factoryProducer = { requireParentFragment().defaultViewModelProviderFactory })

  private val adapter by lazy { OptionsAdapter(requireActivity()) }

  override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_fragment_options, BR.viewModel, actionViewModel)
      .addExtraBinding(BR.adapter, adapter)
      .addExtraBinding(BR.handler, ActionHandler())

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    planViewModel.currentLiveData.observe(viewLifecycleOwner, { action ->
      if (action is OptionConversation.OptionAction) {
        // The AE_KEY step moves the motion layout to its end state. Every other option step moves
        // it back to its start.
        if (action.getKey() == "AE_KEY") {
          (requireView().findViewById(R.id.motion_layout) as MotionLayout).transitionToEnd()
        } else {
          (requireView().findViewById(R.id.motion_layout) as MotionLayout).transitionToStart()
        }
        actionViewModel.conversationLiveData.value = action
      } else {
        actionViewModel.conversationLiveData.value = null
      }
    })
    actionViewModel.conversationLiveData.observe(viewLifecycleOwner, {
      adapter.submitList(it?.getOptions())
    })

    adapter.setOnItemClickListener { item, _ ->
      actionViewModel.conversationLiveData.value?.let { option ->
        option.selectById(item.id)
        // The selection changes the option object in place and no new list is submitted, so the
        // whole adapter is refreshed by hand.
        adapter.notifyDataSetChanged()
      }
    }

    actionViewModel.report.observe(viewLifecycleOwner, { report ->
      if (report != null) {
        // The band number from computeScoreLevel is used directly as the option id to select.
        actionViewModel.conversationLiveData.value?.selectById(computeScoreLevel(report))
        adapter.notifyDataSetChanged()
      }
    })
  }

  // Maps the AE paper score to the option id of its score band
  private fun computeScoreLevel(report: AEReport): Int {
    // For example, a score of 480 fails the first test, is outside 425..474, and falls in
    // 475..524, so it gives 3. A score of 600 reaches the else branch and gives 4.
    return if (report.paper.score < 425) {
      1
    } else if (report.paper.score in 425..474) {
      2
    } else if (report.paper.score in 475..524) {
      3
    } else {
      4
    }
  }

  override fun onResume() {
    super.onResume()
    if (shouldRefresh) {
      shouldRefresh = false
      actionViewModel.fetchReport()
    }
  }

  inner class ActionHandler {
    fun selectFirstItem() {
      actionViewModel.conversationLiveData.value?.let { option ->
        if (option.getOptions().size >= 2) option.selectById(option.getOptions()[0].id)
      }
    }

    fun openAeIndex() {
      // Does nothing while no option step is shown. If the navigator is null, no screen opens but
      // the refresh flag is still set.
      if (actionViewModel.conversationLiveData.value != null) {
        shouldRefresh = true
        WordsFrameProvider.navigator?.goToAEIndexActivity()
      }
    }
  }

}
