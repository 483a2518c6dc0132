/*
 * A centred dialog that loads a study plan through an activity-scoped view model and lets the user
 * pick a study mode and a daily word count on two ViewPager2 wheels. onViewReady registers every
 * observer before calling loadPlan, so the first results reach them. Once the first state reaches
 * success, each pager jumps to the stored value on its first real layout, and only then starts
 * writing the user's picks back. The second state drives the loading dialog; when it shows
 * content, a refresh event is posted and the dialog closes. Saving happens only through the
 * confirmation callback.
 */
package com.evdanix.english.words.business.plan

import android.view.Gravity
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.arch.net.RetryableView
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.utils.ViewState
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.SimpleWheelAdapter
import com.evdanix.english.words.bean.StudyModeWheelItem
import com.evdanix.english.words.bean.WordsPerDay
import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.custom_view.ChangePlanAskDialog
import com.evdanix.english.words.navigation.safeNavigate
import kotlinx.android.synthetic.main.words_fragment_custom_plan.*
import org.greenrobot.eventbus.EventBus

class CustomPlanDialogFragment : ArchDialogFragment(), ChangePlanAskDialog.ResultCallback {
    /**
     * Holds the fully qualified class name; onResult compares the callback's source against it.
     */
    private val tag = CustomPlanDialogFragment::class.java.name
    private val args: CustomPlanDialogFragmentArgs by navArgs()

    /**
     * Scoped to the activity rather than this dialog, so the same instance outlives the dialog and
     * is shared with anything else in the activity that asks for it. The factory receives the
     * navigation arguments when the view model is first created.
     */
    private val viewModel: CustomPlanViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { CustomPlanViewModel.Factory(args) }
    )

    /**
     * Runs at construction, before any view exists: 83% of the width, centred, and closable by the
     * user.
     */
    init {
        config {
            setWidthRatio(0.83f)
            isCancelable = true
            setGravity(Gravity.CENTER)
        }
    }

    /**
     * Lazy because childFragmentManager can only be used once the fragment is attached.
     */
    private val loadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }

    /**
     * Reading the two adapters here creates them, which needs an attached activity. The layout
     * receives the click handler and both adapters as extra variables.
     */
    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_fragment_custom_plan, BR.viewModel, viewModel)
            .addExtraBinding(BR.actionHandler, PlanActionHandler())
            .addExtraBinding(BR.studyModeAdapter, studyModeAdapter)
            .addExtraBinding(BR.wordsPerDayAdapter, wordsPerDayAdapter)
    }

    private val studyModeAdapter by lazy {
        SimpleWheelAdapter<StudyModeWheelItem>(requireActivity())
    }

    private val wordsPerDayAdapter by lazy {
        SimpleWheelAdapter<WordsPerDay>(requireActivity(), 4)
    }

    inner class PlanActionHandler {
        fun navigateToCustomPlanWords() {
            safeNavigate(
                findNavController(),
                PersonalityPlanFragmentDirections.toWordsPersonalityPlanFragment(false)
            )
        }

        /**
         * The bridge dialog is shown on the parent's manager, so it stays up after this dialog
         * dismisses itself.
         */
        fun openParentPlanBridge() {
            CustomPlanRequestBridge().show(parentFragmentManager)
            dismissDialog()
        }

        fun dismissDialog() {
            dismiss()
        }
    }

    fun bindLearnModePager() {
        vp_learn_mode_selector.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The selected page index maps directly onto the adapter's current list. For
                    // example, page 1 sets the mode of the second wheel item.
                    viewModel.setStudyMode(studyModeAdapter.currentList[position].mode)
                }
            })
    }

    fun bindWordsPerDayPager() {
        vp_words_num_per_day_selector.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.setWordsNumPerDay(wordsPerDayAdapter.currentList[position].num)
                }
            })
    }

    override fun onViewReady() {
        super.onViewReady()

        // Stores the checked button's view id, not an index.
        rg_tab.setOnCheckedChangeListener { radioGroup, checkId ->
            viewModel.tabIdLiveData.value = checkId
        }

        // The plan container shows the first state, and its retry button reloads the plan.
        ll_custom_plan.apply {
            bind(viewLifecycleOwner, viewModel.firstMode)
            setRetryListener {
                viewModel.loadPlan()
            }
        }

        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.secondMode)

        viewModel.studyModeWheelItems.observe(viewLifecycleOwner) {
            studyModeAdapter.submitList(it)
        }

        viewModel.wordsPerDayItems.observe(viewLifecycleOwner) {
            wordsPerDayAdapter.submitList(it)
        }

        viewModel.wordsNumPerDayChangeable.observe(viewLifecycleOwner) {
            // Converts a count to a page index, which assumes pages step by 10 from 10. For
            // example, 30 gives 30 / 10 - 1 = 2.
            vp_words_num_per_day_selector.currentItem = it / 10 - 1
        }

        viewModel.studyModeChangeable.observe(viewLifecycleOwner) {
            // The default mode is always page 0; every other mode shares page 1.
            if (it == StudyMode.defaultMode) {
                vp_learn_mode_selector.currentItem = 0
            } else {
                vp_learn_mode_selector.currentItem = 1
            }
        }

        viewModel.loadPlan()

        // The pagers are positioned (and then report the user's picks) once the plan has loaded.
        viewModel.firstMode.observe(viewLifecycleOwner) {
            if (it == ViewState.SUCCESS_STATE) {
                initLearnModePager()
                initWordsPerDayPager()
            }
        }

        // Fires when the second state reaches content: the refresh event lets other screens
        // reload, then this dialog closes.
        viewLifecycleOwner.bindToPoster(viewModel.secondMode, object : RetryableView {
            override fun showContent() {
                super.showContent()
                EventBus.getDefault().post(WordsIndexRefreshEvent())
                dismiss()
            }
        })

        // In this binding, a retry request on the first state closes the dialog instead of
        // reloading.
        viewLifecycleOwner.bindToPoster(viewModel.firstMode, object : RetryableView {
            override fun retry() {
                super.retry()
                dismiss()
            }
        })
    }

    private fun initLearnModePager() {
        vp_learn_mode_selector.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Until the pager has a width, setting its item is deferred, so the listener stays
                // registered and waits for a later layout.
                if (vp_learn_mode_selector.width <= 0) return
                if (viewModel.studyModeChangeable.value == StudyMode.defaultMode) {
                    vp_learn_mode_selector.setCurrentItem(0, false)
                } else {
                    vp_learn_mode_selector.setCurrentItem(1, false)
                }
                // Registered only after the jump, so this initial positioning is not reported back
                // as a user pick.
                bindLearnModePager()
                // Removing the listener makes this run once; otherwise every layout pass would
                // reset the page and add another callback.
                vp_learn_mode_selector.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }


    private fun initWordsPerDayPager() {
        vp_words_num_per_day_selector.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (vp_words_num_per_day_selector.width <= 0) return
                    // A null count is treated as 0 before the same divide-by-10 mapping used by
                    // the observer above.
                    vp_words_num_per_day_selector.setCurrentItem(
                        (viewModel.wordsNumPerDayChangeable.value ?: 0) / 10 - 1,
                        false
                    )
                    bindWordsPerDayPager()

                    vp_words_num_per_day_selector.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }
            })
    }

    /**
     * Saves only when the callback's source is this class's name; results reported under any other
     * source are ignored.
     */
    override fun onResult(source: String) {
        if (source == tag) viewModel.savePlan()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
