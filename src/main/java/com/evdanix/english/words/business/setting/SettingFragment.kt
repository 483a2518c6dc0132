/*
 * Shows the current study plan and lets the user change study priority, study mode and sound type
 * through bottom selector dialogs. The dialogs open preselected from the loaded preference data.
 * The choice comes back as an EventBus SelectorEvent handled on the main thread. A sound change is
 * applied at once. Priority and mode choices are kept as pending values and applied only when
 * ChangePlanAskDialog reports confirmation through onResult. Loading views are bound to the view
 * model's plan and preference requests.
 */
package com.evdanix.english.words.business.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.custom_view.BottomSelectorDialog
import com.evdanix.english.words.custom_view.ChangePlanAskDialog
import com.evdanix.english.words.custom_view.SelectorEvent
import com.evdanix.english.words.constants.SoundTypes
import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.english.words.constants.StudyPriority.PriorityOption
import com.evdanix.english.words.constants.VideoEventKeys
import kotlin.collections.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingFragment : ArchFragment(), ChangePlanAskDialog.ResultCallback {

  private val settingViewModel: SettingViewModel by viewModels()
  private val spViewModel: SPViewModel by SPViewModel.lazyViewModel()
  /**
   * The layout gets the view model, the shared SP view model and an OptionPicker as click proxy,
   * so the layout's click handlers call the OptionPicker methods.
   */
  override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_fragment_setting, BR.viewModel, settingViewModel)
      .addExtraBinding(BR.spViewModel, spViewModel)
      .addExtraBinding(BR.clickProxy, OptionPicker())

  // Selections kept until the user confirms the plan change
  private var pendingPriorityMode: PriorityOption? = null
  /**
   * onEvent sets these before showing the confirm dialog, and onResult reads them. A newer
   * selection overwrites the older one, and they are not cleared after being applied.
   */
  private var pendingStudyMode: StudyMode? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<CetLoadingLayout>(R.id.cll_setting)
      .bind(viewLifecycleOwner, settingViewModel.planRequest)
    // Retrying makes the same plan load call that onCreateView makes.
    requireView().findViewById<CetLoadingLayout>(R.id.cll_setting).setRetryListener { settingViewModel.loadCurrentPlan() }
    loadingDialog.bindToPoster(viewLifecycleOwner, settingViewModel.preferenceRequest)
  }

  private val loadingDialog by lazy { CetLoadingDialog(childFragmentManager) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registration covers the fragment's whole lifetime rather than just its view, and is paired
    // with the unregister in onDestroy.
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The plan load starts each time the view is created, before the layout is inflated, so coming
    // back to this screen reloads it.
    settingViewModel.loadCurrentPlan()
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  inner class OptionPicker {
    /**
     * The dialog's type tag is what onEvent switches on to route the chosen option back. fromId
     * receives null while preferences are not loaded.
     */
    fun showStudyPriorityDialog() {
      BottomSelectorDialog.newInstance(
        ArrayList(StudyPriority.title.toList()),
        StudyPriority.fromId(
          settingViewModel.getPreferenceData().value?.preference?.pattern
        ),
        type = StudyPriority.label
      ).show(childFragmentManager)
    }

    fun showSoundDialog() {
      BottomSelectorDialog.newInstance(
        ArrayList(SoundTypes.all.toList()),
        SoundTypes.fromValue(
          settingViewModel.getPreferenceData().value?.preference?.hobby
        ),
        type = SoundTypes.tag
      ).show(childFragmentManager)
    }

    /**
     * Preselects the default study mode if preferenceData has not been loaded yet or is null.
     */
    fun showStudyModeDialog() {
      BottomSelectorDialog.newInstance(
        ArrayList(StudyMode.Factory.all().toList()),
        settingViewModel.getPreferenceData().value?.let {
          it.getStudyMode()
        } ?: StudyMode.findById(null),
        type = StudyMode.tag
      ).show(childFragmentManager)
    }

    /**
     * Resets the skip-video preference using its own current value. It then logs a statistics
     * event whose key is the prefix with that value appended.
     */
    fun updateStudyPlan() {
      spViewModel.resetPreference(spViewModel.skipVideoPlayPref)

      StatService.onEvent(
        context,
        VideoEventKeys.settingSkipVideoPrefix + spViewModel.skipVideoPlayPref.value,"")
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(selectorEvent: SelectorEvent<*>) {
    // Any other type is ignored. Each cast assumes the option matches its type tag, and a mismatch
    // throws ClassCastException.
    when (selectorEvent.type) {
      StudyPriority.label -> {
        pendingPriorityMode = selectorEvent.option as PriorityOption
        ChangePlanAskDialog.newInstance(StudyPriority.label).show(childFragmentManager)
      }

      StudyMode.tag -> {
        pendingStudyMode = selectorEvent.option as StudyMode
        ChangePlanAskDialog.newInstance(StudyMode.tag).show(childFragmentManager)
      }
      SoundTypes.tag -> {
        settingViewModel.updateSoundType(selectorEvent.option as SoundTypes.SoundType)
      }
    }
  }

  /**
   * source is the tag given to ChangePlanAskDialog.newInstance. When no pending value exists,
   * nothing is updated.
   */
  override fun onResult(source: String) {
    when (source) {
      StudyPriority.label -> pendingPriorityMode?.let {
        settingViewModel.updatePriorityMode(it)
      }

      StudyMode.tag -> pendingStudyMode?.let {
        settingViewModel.updateStudyMode(it)
      }
    }
  }
}
