/*
 * Builds the words home screen: a data-bound layout driven by WordsIndexViewModel, a card whose
 * MotionLayout moves between start, end and play states around an optional word video, and a click
 * handler that routes to the study, plan, list and settings screens. Observers on the view model's
 * LiveData react to loaded index data, navigation flags and the current-book preference. EventBus
 * events, registered only between onStart and onStop, trigger reloads, a change-plan dialog, or a
 * plan-navigation event. That event waits in pendingLooperEvent until the first-run guides have
 * been posted to the event looper or are known to be already shown.
 */
package com.evdanix.english.words.business.index

import android.os.Bundle
import android.view.View
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.Utils
import com.blog.www.guideview.Component
import com.blog.www.guideview.GuideBuilder
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.dp2px
import com.evdanix.arch.coroutine.findViewByIf
import com.evdanix.arch.coroutine.getViewModelStore2
import com.evdanix.arch.coroutine.removeActivityViewModel
import com.evdanix.arch.utils.event_looper.EventSink
import com.evdanix.arch.utils.event_looper.SingleProgramEventLooper
import com.evdanix.arch.utils.event_looper.event.BlockEvent
import com.evdanix.arch.utils.event_looper.event.WaitableEvent
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.words_frame.WordsFrameProvider
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.bean.event.ShowChangePlanAskEvent
import com.evdanix.english.words.bean.event.ShowPlanDialogEvent
import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import com.evdanix.english.words.business.card.adapter.FreqAdapter
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.list.WordsListFragmentViewModel
import com.evdanix.english.words.business.list.already.study.AlreadyStudyWordsListFragmentViewModel
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragmentViewModel
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.video.VideoPlayStatus
import com.evdanix.english.words.business.video.WordsVideoPlayFragment
import com.evdanix.english.words.business.video.WordsVideoPlayParentFragment
import com.evdanix.english.words.custom_view.ChangePlanAskDialog
import com.evdanix.english.words.custom_view.GuideContent
import com.evdanix.english.words.navigation.safeNavigate
import com.evdanix.english.words.constants.SoundTypes
import com.evdanix.english.words.constants.VideoEventKeys
import com.evdanix.english.words.utils.looper_event.GuideLooperEvent
import kotlinx.android.synthetic.main.words_fragment_words_index.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WordsIndexFragment : ArchFragment(), WordsVideoPlayFragment.WordsVideoPlayStateChangeCallback2 {

    private val indexViewModel by viewModels<WordsIndexViewModel>()
    /**
     * The view model store comes from getViewModelStore2 for the application rather than from this
     * fragment, with the standard AndroidViewModelFactory, so preferences are read from a store
     * this fragment does not own.
     */
    private val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { getViewModelStore2(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    private var wordsPlayer: WordsPlayer? = null

    /**
     * Reading viewLifecycleOwner throws while the fragment has no view, so this config can only be
     * built after the view exists; freqAdapter is lazy, so it is created on first use here.
     */
    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_fragment_words_index, BR.viewModel, indexViewModel)
            .addExtraBinding(BR.listener, WordsIndexClickHandler())
            .addExtraBinding(BR.adapter, freqAdapter)
            .addExtraBinding(BR.owner, viewLifecycleOwner)
    }

    private val freqAdapter: FreqAdapter by lazy { FreqAdapter(null) }

    private lateinit var motionLayout: MotionLayout
    private val loadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }
    /**
     * Created on first access and tied to the view lifecycle owner current at that moment, so it
     * must first be touched after onViewCreated.
     */
    private val eventLooper: EventSink by lazy {
        SingleProgramEventLooper(lifecycleScope)
            .also { it.observeLifecycle(viewLifecycleOwner) }
    }
    private var resumeAction: (() -> Unit)? = null

    /**
     * Video id of the child video fragment currently attached; empty when none is shown, and
     * compared on each index update to avoid rebuilding the same video.
     */
    private var videoId = ""
    /**
     * Child fragment hosted in fl_video; it is kept across updates so the same video is replaced
     * in place, not recreated.
     */
    private var currentFragment: Fragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ab_index.inflateMenu(R.menu.words_menu_index)

        motionLayout = view.findViewById(R.id.v_index_card)
        // The today-plan card opens the plan dialog.
        view.findViewById<View>(R.id.cl_today_plan).setOnClickListener { WordsIndexClickHandler().onPlanClick() }

        // A retry reruns the same three loads the screen needs, including the small-program book,
        // which the second retry view reloads on its own.
        ll_words_index.setRetryListener {
            indexViewModel.loadIndex()
            indexViewModel.updateRemindVisibility()
            indexViewModel.loadSmallProgramBook()
        }
        cll_index_sp.setRetryListener {
            indexViewModel.loadSmallProgramBook()
        }

        // Shows or hides the loading dialog as cacheRepository posts, for as long as the view
        // lifecycle lasts.
        loadingDialog.bindToPoster(viewLifecycleOwner, indexViewModel.cacheRepository)

        ab_index.setOnMenuItemClickListener { menu ->
            when (menu.itemId) {
                R.id.menu_setting -> findNavController().safeNavigate(R.id.to_words_setting_fragment)
                R.id.menu_calendar -> findNavController().safeNavigate(IndexFragmentDirections.toWordsShowStudyClockFragment())
            }
            true
        }

        // Three cases: true opens the personality plan screen; false checks whether the guides
        // were already shown; null is ignored.
        indexViewModel.refreshData.observe(viewLifecycleOwner) {
            when (it) {
                true -> findNavController().safeNavigate(IndexFragmentDirections.toWordsPersonalityPlanFragment(true))

                false -> spViewModel.indexGuideShowedPref.observe(viewLifecycleOwner){
                    // First visit: reset the preference, then show the guides, which also post any
                    // pending plan event after them. Otherwise the pending plan event is posted at
                    // once.
                    if (!it) {
                        spViewModel.indexGuideShowedPref.reset()
                        showGuides()
                    } else {
                        pendingLooperEvent?.let {
                            eventLooper.post(it)
                            pendingLooperEvent = null
                        }
                    }
                }

                else -> return@observe
            }
        }


        indexViewModel.indexData.observe(viewLifecycleOwner) {
            // Video is shown only when the word has a non-empty videoId and the sprint preference
            // (0 when missing) is not the sprint mode id; for example, a null videoId always hides
            // it.
            val shouldShowVideo =
                !it.source?.word?.videoId.isNullOrEmpty() && (it.source?.preference?.sprint
                    ?: 0) != StudyMode.sprintMode.modeId
            if (!shouldShowVideo) {
                currentFragment?.let { f ->
                    childFragmentManager.beginTransaction().remove(f).commit()
                    currentFragment = null
                    videoId = ""
                }
                // After 300 ms, a card left in the play state or with no state (MotionLayout uses
                // -1 for none) is first moved to end, then to start.
                lifecycleScope.launch {
                    delay(300)
                    if (motionLayout.currentState == R.id.play || motionLayout.currentState == -1) {
                        showEndState()
                    }
                    showStartState()
                }
            } else {
                // A new child fragment is made only when the video id changed; the same fragment
                // is then replaced into fl_video on every update.
                if (videoId != it.source?.word?.videoId) {
                    currentFragment =
                        WordsVideoPlayParentFragment.newInstance(
                            it.source?.word?.videoId!!,
                            it.source?.word?.english, "_home_page"
                                ,it.source?.word?.videoFirstFrame
                        )
                }
                currentFragment?.let { f ->
                    childFragmentManager.beginTransaction().replace(R.id.fl_video, f).commit()
                }
                lifecycleScope.launch {
                    delay(300)
                    showEndState()
                }

                // Recorded after the transaction so the next update can tell whether the video
                // changed.
                videoId = it.source?.word?.videoId!!
            }

            freqAdapter.setNewData(it.source?.getWordFreq3())
        }

        // Set by pulseRefreshFlag from the primary action when the study-priority preference is
        // off; true opens the priority dialog.
        indexViewModel.refreshPulse.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().safeNavigate(IndexFragmentDirections.toStudyPriorityDialog())
            }
        }

        indexViewModel.switchingFlag.observe(viewLifecycleOwner) {
            // 引导到学习面板
            if (it) {
                navigateToStudy()
            }
        }

        spViewModel.currentBookPref.observe(viewLifecycleOwner) {
            // Reloads only when data is loaded and its book differs: loaded book 5 with preference
            // 7 reloads; preference 5, or no data yet, does nothing.
            if (indexViewModel.indexData.value != null && indexViewModel.indexData.value?.source?.book?.id != it){
                indexViewModel.reloadIndex()
            }
        }

        // The view can be recreated, so the previous player is destroyed before a new one is bound
        // to the new view lifecycle owner.
        wordsPlayer?.destroy()
        wordsPlayer = WordsPlayer.create(requireActivity(), viewLifecycleOwner)
    }

    override fun onStart() {
        super.onStart()
        // While stopped nothing is received; sticky events posted meanwhile are delivered when
        // registration happens again here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Initial load happens here, after the enter animation; later returns to the screen reload
     * through resumeAction instead.
     */
    override fun onEnterAnimationEnd() {
        indexViewModel.loadIndex()
        indexViewModel.updateRemindVisibility()
    }

    override fun onResume() {
        super.onResume()

        // 首次 onResume 只记录刷新动作，之后每次回到首页时刷新
        if (resumeAction != null) {
            resumeAction?.invoke()
        } else {
            resumeAction = { indexViewModel.reloadIndex() }
        }
    }

    private fun navigateToStudy() {
        findNavController().safeNavigate(IndexFragmentDirections.toWordsStudyFragment())
    }

    /**
     * The video callbacks map onto the card states: first frame and resume go to play; pause,
     * stop, skip and any load-state change go to end.
     */
    override fun onVideoFirstFrameShown() {
        showPlayState()
    }

    override fun onPlayPaused() {
        showEndState()
    }

    override fun onPlayResumed() {
        showPlayState()
    }

    override fun onPlayStopped() {
        showEndState()
        // Stop also reports the home-page video-end statistic.
        StatService.onEvent(context, VideoEventKeys.homePlayVideoEndKey, "")
    }

    override fun onSkipRequested() {
        showEndState()
    }

    override fun onLoadStateChanged(videoPlayFailureCause: VideoPlayStatus) {
        showEndState()
    }

    /**
     * Each state helper skips the transition and icon change when the card is already in that
     * state; only the play state shows the pause icon.
     */
    private fun showStartState() {
        if (motionLayout.currentState != R.id.start) {
            iv_index_play.setImageResource(R.drawable.words_index_play_icon)
            motionLayout.transitionToState(R.id.start)
        }
    }

    private fun showEndState() {
        if (motionLayout.currentState != R.id.end) {
            iv_index_play.setImageResource(R.drawable.words_index_play_icon)
            motionLayout.transitionToState(R.id.end)
        }
    }

    private fun showPlayState() {
        if (motionLayout.currentState != R.id.play) {
            iv_index_play.setImageResource(R.drawable.words_index_pause_icon)
            motionLayout.transitionToState(R.id.play)
        }
    }

    /**
     * Bound to the layout as the listener, and also created on its own for the today-plan card
     * click; it reads indexData each time, not at creation.
     */
    inner class WordsIndexClickHandler {
        fun onPrimaryAction() {
            val totalLearnedCount = indexViewModel.indexData.value?.source?.totalLearnedNum ?: 0
            val totalWordNum = indexViewModel.indexData.value?.source?.book?.wordNum ?: 0

            // With no data both counts are 0, so this branch runs with book id 0. Example: 300
            // learned of 300 opens the restudy-or-review dialog; 120 of 300 goes to study if the
            // priority preference is on, else pulses the priority dialog.
            if (totalLearnedCount >= totalWordNum) {
                val navDirections = IndexFragmentDirections.indexToRestudyOrReviewDialog(
                    indexViewModel.indexData.value?.source?.book?.id ?: 0L
                )
                findNavController().safeNavigate(navDirections)
            } else if (spViewModel.studyPriorityDialogPref.value!!) {
                navigateToStudy()
            } else {
                indexViewModel.pulseRefreshFlag()
            }
        }

        fun onPlanClick() {
            val source = indexViewModel.indexData.value?.source
            if (source != null) {
                // The activity-scoped plan view model is cleared so the plan screen starts from
                // the new remaining count, e.g. 3000 words with 1200 learned passes 1800.
                removeActivityViewModel(CustomPlanViewModel::class.java)
                findNavController().safeNavigate(
                    IndexFragmentDirections.toWordsMakePlanFragment(
                        source.totalWordNum - source.totalLearnedNum
                    )
                )
            }
        }

        fun onCalendarClick() {
            // Opens the book-switching screen.
            findNavController().safeNavigate(IndexFragmentDirections.toWordsSwitchBook())
        }

        fun onWrongWordsClick() {
            val bookId = indexViewModel.indexData.value?.source?.book?.id
            if (bookId != null) {
                // Each list screen clears its activity-scoped view model first so it is rebuilt
                // for this book id; with no loaded book nothing happens.
                removeActivityViewModel(WrongWordsListFragmentViewModel::class.java)
                findNavController().safeNavigate(
                    IndexFragmentDirections.toWordsWrongWordsFragment(bookId)
                )
            }
        }

        fun onWordsListClick() {
            val bookId = indexViewModel.indexData.value?.source?.book?.id
            if (bookId != null) {
                removeActivityViewModel(WordsListFragmentViewModel::class.java)
                findNavController().safeNavigate(
                    IndexFragmentDirections.toWordsListFragment(bookId)
                )
            }
        }

        fun onAlreadyStudyClick() {
            val bookId = indexViewModel.indexData.value?.source?.book?.id
            if (bookId != null) {
                removeActivityViewModel(AlreadyStudyWordsListFragmentViewModel::class.java)
                findNavController().safeNavigate(
                    IndexFragmentDirections.toWordsAlreadyStudyWordsFragment(
                        bookId
                    )
                )
            }
        }

        fun onWechatClick() {
            // Does nothing when no navigator is set.
            WordsFrameProvider.navigator?.openWechatSmallProgram()
        }

        fun onPlayVoiceClick() {
            val source = indexViewModel.indexData.value?.source
            if (source != null) {
                // The voice is chosen from the hobby preference through SoundTypes and played on
                // this fragment's lifecycle scope.
                wordsPlayer?.playWord(
                    SoundTypes.fromValue(source.preference?.hobby)
                        .getVoice(source.word),
                    lifecycleScope
                )
            }
        }

        fun onOldIndexClick() {
            WordsFrameProvider.navigator?.goToOldWordsIndexActivity()
            // The preference is reset only while it is still false after opening the old index.
            if (!spViewModel.switchedToOldWordsPref.value!!) {
                spViewModel.resetPreference(spViewModel.switchedToOldWordsPref)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshEvent: WordsIndexRefreshEvent) {
        indexViewModel.reloadIndex()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(changePlanAskEvent: ShowChangePlanAskEvent) {
        // Removed before the dialog shows so the next register does not deliver it again and show
        // a second dialog.
        EventBus.getDefault().removeStickyEvent(changePlanAskEvent)
        ChangePlanAskDialog().show2(childFragmentManager)
    }

    /**
     * Holds the plan-navigation event until it can be posted: after the guides in showGuides, or
     * at once when the guides were already shown.
     */
    private var pendingLooperEvent: WaitableEvent? = null

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(showPlanDialogEvent: ShowPlanDialogEvent) {

        // Priority is one above the looper's default; the block reads indexData when it runs, not
        // when the event arrives, and skips navigation if no data is loaded.
        pendingLooperEvent = BlockEvent(WaitableEvent.defaultPriority + 1) {
            val indexData = indexViewModel.indexData.value
            if (indexData != null) {
                val bookPlan = indexData.source
                if (bookPlan != null) {
                    // As on the plan card: the plan screen gets a view model with these arguments.
                    removeActivityViewModel(CustomPlanViewModel::class.java)
                    findNavController().safeNavigate(
                        IndexFragmentDirections.toWordsMakePlanFragment(
                            bookPlan.totalWordNum - bookPlan.totalLearnedNum
                        )
                    )
                }
            }
        }

       // Consumed here so the same sticky event does not rebuild the pending event on the next
       // registration.
       EventBus.getDefault().removeStickyEvent(showPlanDialogEvent)
    }

    private fun showGuides() {
        // Looks up the inflated settings menu item view; if it is not found, its guide is skipped.
        val menuView = findViewByIf {
            it is ActionMenuItemView && it.id == R.id.menu_setting
        }
        val settingGuideBuilder = GuideBuilder()
            .setAlpha(178)
            .addComponent(
                GuideContent().apply {
                    setLayoutResId(R.layout.words_layout_index_setting_guide)
                    setFitPosition(Component.FIT_END)
                    setAnchor(Component.ANCHOR_BOTTOM)
                })
            .setHighTargetGraphStyle(Component.ROUNDRECT)
            .setTargetView(menuView)
            .setHighTargetPadding(-8)

        val todayPlanView = findBoundView<View>(R.id.cl_today_plan)

        val todayPlanGuideBuilder = GuideBuilder()
            .setAlpha(178)
            .addComponent(
                GuideContent().apply {
                    setLayoutResId(R.layout.words_layout_index_today_plan_guide)
                    setFitPosition(Component.FIT_CENTER)
                    setAnchor(Component.ANCHOR_BOTTOM)
                })
            .setHighTargetGraphStyle(Component.CIRCLE)
            .setTargetView(todayPlanView)
            .setHighTargetCorner(dp2px(15))
            .setHighTargetPaddingTop(15)
            .setHighTargetPaddingRight(-8)
            .setHighTargetPaddingLeft(8)

        // Posted in order: settings guide, today-plan guide, then the pending plan event, so plan
        // navigation is queued after both guides.
        menuView?.let {
            eventLooper.post(
                GuideLooperEvent(requireActivity(), settingGuideBuilder, it)
            )
        }

        todayPlanView?.let {
            eventLooper.post(
                GuideLooperEvent(requireActivity(), todayPlanGuideBuilder, it)
            )
        }

        pendingLooperEvent?.let {
            eventLooper.post(it)
            pendingLooperEvent = null
        }
    }
}
