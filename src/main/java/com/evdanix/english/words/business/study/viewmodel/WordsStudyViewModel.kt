/*
 * Runs one word-study session for the study screen. It loads the current plan and the study
 * record. It then either sends the user back, updates the paper and reloads, or hands itself as
 * the StudyEnvironment to a StudyController. The controller reports back through the inner
 * StudyCallback, which fills LiveData that the fragment observes: the question list, stage
 * progress, and the current and previous question. The host registers its handler, lifecycle owner
 * and activity through setters that keep only weak references, so once they are gone,
 * lifecycleOwner throws and context falls back to the application. Answers come in through
 * onAnswer, and releasePresenter stops the submit dispatcher.
 */
package com.evdanix.english.words.business.study.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.utils.ViewState
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.R
import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.english.words.api.StudyPlanRepository
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.contract.StudyView
import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.answer.SubmitEventDispatcher
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.view.WordsStudyFragment
import com.evdanix.english.words.business.study.view.WordsStudyFragmentArgs
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress
import com.evdanix.arch.utils.event_looper.event.BlockEvent
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

class WordsStudyViewModel(private val savedStateHandle: SavedStateHandle) : ArchViewModel(),
    StudyEnvironment {

    /**
     * Set by loadWithArgs. Only its modeId is read, and a missing value counts as -1, which lets
     * the study record choose the mode.
     */
    private var args: WordsStudyFragmentArgs? = null
    private var questionEventRef: WeakReference<WordsStudyFragment.StudyHandler>? = null
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Stays null until a load binds a controller, so onAnswer does nothing before then.
     */
    private var answerHandler: StudyController? = null
    /**
     * Holds the polling job from the last load; each new load cancels it first, so an earlier poll
     * cannot bind a second controller.
     */
    private var loadingJob: Job? = null

    val repository by lazy { LiveDataRequestState() }
    val repositoryManager by lazy {
        ToastingRequestStatePoster.create(LiveDataRequestState())
    }

    private var questionIndex: Int = -1

    private val currentStateLiveData: MutableLiveData<QuestionState> by lazy {
        MutableLiveData<QuestionState>()
    }
    private val previousStateLiveData: MutableLiveData<QuestionState> by lazy {
        MutableLiveData<QuestionState>()
    }

    val currentState: LiveData<QuestionState>
        get() = currentStateLiveData

    val previousState: LiveData<QuestionState>
        get() = previousStateLiveData

    private val studyInfoLiveData: MutableLiveData<StudyState> by lazy {
        MutableLiveData<StudyState>()
    }

    val studyInfo: LiveData<StudyState>
        get() = studyInfoLiveData

    private val questionStatesLiveData: MutableLiveData<List<QuestionState>> by lazy {
        MutableLiveData<List<QuestionState>>()
    }

    private val progressesLiveData: MutableLiveData<List<StageProgress>> by lazy {
        MutableLiveData<List<StageProgress>>()
    }

    val progresses: LiveData<List<StageProgress>>
        get() = progressesLiveData

    private val studyParametersLiveData: MutableLiveData<FullCurrentPlan> by lazy {
        // Backed by the SavedStateHandle under DEFAULT_PLAN_KEY, so a plan written here is what a
        // restored handle hands back.
        savedStateHandle.getLiveData<FullCurrentPlan>(DEFAULT_PLAN_KEY)
    }

    val studyParameters: MutableLiveData<FullCurrentPlan>
        get() = studyParametersLiveData

    private val studyCallback: StudyCallback by lazy {
        StudyCallback()
    }

    private val clickReviewFlagLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>(false) }

    val clickReviewFlag: LiveData<Boolean>
        get() = clickReviewFlagLiveData

    /**
     * Built while questionEventRef is still null, so the dispatcher starts without a listener and
     * setQuestionEvent supplies one later.
     */
    private val presenter =
        SubmitEventDispatcher(viewModelScope, questionEventRef?.get())

    fun setQuestionEvent(questionEvent: WordsStudyFragment.StudyHandler) {
        questionEventRef = WeakReference(questionEvent)
        presenter.setListener(questionEventRef?.get())
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        lifecycleOwnerRef = WeakReference(lifecycleOwner)
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override val studyView: StudyView get() = studyCallback

    override val loadState: StateHolder get() = repository

    /**
     * Throws until a plan has been loaded into studyParametersLiveData or restored from the saved
     * state.
     */
    override val currentPlan: FullCurrentPlan get() = studyParametersLiveData.value ?: throw NullPointerException()

    override val answerQueue: SubmitEventDispatcher get() = presenter

    override val studyHost: WordsStudyFragment.StudyHandler? get() = questionEventRef?.get()

    /**
     * Throws until study info is published; both load paths set it before binding a controller, so
     * a started controller can read it.
     */
    override val studyState: StudyState
        get() = studyInfoLiveData.value ?: throw NullPointerException()

    override val scope: CoroutineScope get() = this@WordsStudyViewModel.viewModelScope

    /**
     * Prefers the registered activity and falls back to the application context once the activity
     * has been collected or was never set.
     */
    override val context: Context get() = activityRef?.get() ?: Utils.getApp()

    override val lifecycleOwner: LifecycleOwner get() = lifecycleOwnerRef?.get() ?: throw NullPointerException()

    fun releasePresenter() {
        presenter.stopLooper()
    }

    fun onAnswer(userAnswer: AnswerValue) {
        // When no controller is bound, or submitAnswer returns false, the screen is left
        // untouched; only a true result re-emits the current question.
        if (answerHandler?.submitAnswer(userAnswer) == true) {
            refreshCurrentState()
        }
    }

    private fun refreshCurrentState() {
        // Assigning the same object again still notifies observers, so the current question is
        // redrawn without building a new state.
        currentStateLiveData.value = currentStateLiveData.value
    }

    fun loadWithArgs(args: WordsStudyFragmentArgs) {
        this.args = args
        loadStudyPlan()
    }

    fun setClickReviewFlag(flag: Boolean) {
        clickReviewFlagLiveData.value = flag
    }

    private fun loadStudyPlan() {
        launchWithLoading(repository) {
            loadingJob?.cancel()
            val plan: FullCurrentPlan =
                (StudyPlanRepository.instance.getCurrentPlan()).parseState().resInfo!!
            studyParametersLiveData.value = plan
            val bookId = plan.wordsBook.id
            val result =
                WordStudyRepository.instance.getStudyRecord(bookId).parseState()

            // A mode passed in the arguments skips every record check: study info is published and
            // a controller for that mode is bound at once.
            val modeId = args?.modeId ?: -1
            if (modeId != -1) {
                studyInfoLiveData.value = result.resInfo
                StudyController.factory.create(StudyMode.findById(modeId)).also {
                    bindAnswerHandler(it)
                }
                return@launchWithLoading
            }
            val studyRecordResult = result.resInfo
            // A missing record or progress counts as 0, so with, for example, planWordNum 0 and
            // planReviewNum 0 nothing is planned and the user is sent back.
            if ((studyRecordResult?.progress()?.planWordNum
                    ?: 0) <= 0 && (studyRecordResult?.progress()?.planReviewNum
                    ?: 0) <= 0
            ) {
                ToastUtils.showShort(R.string.words_no_plan)
                questionEventRef?.get()?.goBack()
                return@launchWithLoading
            }

            // When both review and new words are finished, the paper is updated and the whole load
            // runs again to fetch the fresh plan and record.
            if (studyRecordResult?.reviewStatus() == StudyState.Status.END
                && studyRecordResult?.newStatus() == StudyState.Status.END
            ) {
                (WordsApi.instance.updatePaper(
                        bookId,
                        -1,
                        UserInfoFacade.getUserId2(),
                        SettingsFacade.getSettingLong(Utils.getApp())
                    )).parseState(true)
                loadStudyPlan()
                return@launchWithLoading
            }

            // In new-first order and outside click review, a finished set of planned new words
            // also triggers the paper update and a reload, even if review is still open.
            if (studyRecordResult?.priorityMode() == StudyPriority.newFirst()
                && studyRecordResult != null
                && !studyRecordResult.isClickReview()
                && (studyRecordResult.progress()?.planWordNum
                    ?: 0) > 0 && studyRecordResult.newStatus() == StudyState.Status.END
            ) {
                (WordsApi.instance.updatePaper(
                        bookId,
                        -1,
                        UserInfoFacade.getUserId2(),
                        SettingsFacade.getSettingLong(Utils.getApp())
                    )).parseState(true)
                loadStudyPlan()
                return@launchWithLoading
            }

            // Published before the poll starts, so the poll's second condition is normally already
            // met and only the request state is awaited.
            studyInfoLiveData.value = result.resInfo

            // The check needs the outer request to have finished (launchWithLoading ends every
            // request, a successful one too, in the complete state), which can only happen after
            // this block returns, so the check runs in a separate job.
            launchWithLoading {
                delay(100)
                // Poll until the plan request has finished and the study info is available.
                while (true) {
                    // COMPLETE is reached only after the outer block returns, so early checks fail
                    // and the loop waits in 100 ms steps; the mode then comes from the published
                    // study record.
                    if (repository.state.type == StateType.COMPLETE && studyInfoLiveData.value != null) {
                        StudyController.factory.create(
                            studyInfoLiveData.value!!.studyMode()
                        ).also {
                            bindAnswerHandler(it)
                        }
                        return@launchWithLoading
                    }
                    delay(100)
                }

            }.also {
                // Stored so the next load can cancel this poll.
                loadingJob = it
            }
        }
    }

    private fun bindAnswerHandler(handler: StudyController) {
        // The environment is set before start, so the controller can already use the view, plan,
        // state and scope while starting.
        answerHandler = handler
        handler.setEnvironment(this)
        handler.start()
    }

    /**
     * Receives the controller's output and turns it into LiveData updates for the fragment.
     */
    private inner class StudyCallback : StudyView {
        override fun setQuestions(questionStates: List<QuestionState>) {
            questionStatesLiveData.value = questionStates
        }

        override fun updateQuestion(questionState: QuestionState) {
            // The passed state is ignored; the current value is re-emitted instead.
            refreshCurrentState()
        }

        override fun setItems(progresses: List<StageProgress>) {
            progressesLiveData.value = progresses
        }

        /**
         * Records the index, then moves current and previous through the host's event queue, so
         * nothing moves without a host. For index 3, previous becomes question 2 and current
         * question 3; for index 0, previous is cleared.
         */
        override fun seekTo(index: Int) {
            questionIndex = index
            // An empty or missing list is skipped before anything is posted.
            if (questionStatesLiveData.value.isNullOrEmpty()) return
            questionEventRef?.get()?.postEvent(BlockEvent {
                // The list is read when the event runs, not when it is posted.
                val questions = questionStatesLiveData.value
                if (questions != null) {
                    if (index > 0) {
                        previousStateLiveData.value = questions[index - 1]
                        currentStateLiveData.value = questions[index]
                    } else {
                        previousStateLiveData.value = null
                        currentStateLiveData.value = questions[index]
                    }
                }
            })
        }
    }

    companion object {
        /**
         * The SavedStateHandle key under which the loaded plan is kept.
         */
        private const val DEFAULT_PLAN_KEY = "PLAN_PARAMETERS_KEY"
    }
}
