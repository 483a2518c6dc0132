/*
 * Drives a study screen that walks through wrong words one question at a time. start reads the
 * focused word from an activity-scoped WrongWordsListFragmentViewModel, loads that word's question
 * from WordStudyRepository and shows it. submitAnswer records the answer and queues a
 * WrongWordAnswerSubmitter. That submitter sends the answer and, when it was right, advances the
 * view model and packs the next word's question into the result as its first stage. answerListener
 * then updates the part states and shows that next question through currentQuestion, finishes the
 * wrong-word run, or goes back.
 */
package com.evdanix.english.words.business.study.wrong

import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.http.bean.cet.words.AnswerSubmitResult
import com.evdanix.cet.http.bean.cet.words.PaperStage
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragmentViewModel
import com.evdanix.english.words.business.study.answer.AnswerSubmitter
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.answer.BaseAnswerSubmitter
import com.evdanix.english.words.business.study.answer.SubmitCallback
import com.evdanix.english.words.business.study.controller.BaseStudyController
import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.policy.FlowPolicy
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.SubmitState
import com.evdanix.english.words.business.study.view_bean.UserAnswerPart
import com.evdanix.english.words.utils.replaceBaseModelData
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 错题列表
 */
class WrongWordsStudyPresenter():BaseStudyController() {

    /**
     * The cast is unchecked, so the environment's context must be an AppCompatActivity before
     * first use.
     */
    private val activity by lazy { environment.context as AppCompatActivity }

    companion object {
        private val TAG = StudyController::class.java.simpleName
    }

    /**
     * Scoped to the activity, so this is the same instance the wrong-word list uses, and it
     * carries the focused word into this screen.
     */
    private val wrongViewModel by lazy { activity.viewModels<WrongWordsListFragmentViewModel>().value }

    /**
     * Shown questions are cleared first; when lifecycleOwner is null, nothing is loaded and the
     * screen stays empty.
     */
    override fun start() {
        this.environment.studyView.setQuestions(emptyList())
        environment.lifecycleOwner?.let {
            if(wrongViewModel.focusWords.value == null){
                environment.studyHost?.goBack()
            } else {
                loadWrongWord(wrongViewModel.focusWords.value!!)
            }
        }
    }

    /**
     * Fetches the question for one wrong word in the current plan's words book; a null resInfo
     * sends the host back.
     */
    private fun loadWrongWord(words: WrongWords) {
        environment.scope.launchWithLoading(environment.loadState){
            val result = WordStudyRepository.instance.getWordQuestions(environment.currentPlan.wordsBook.id,words.id)
            if (result.resInfo != null) {
                val questionState = QuestionState(result.resInfo!!, FlowPolicy.create())
                //需要获取当前学习对象
                currentQuestion = questionState
                // Shows the question at once; the currentQuestion observer then sets the same list
                // again after its delay.
                environment.studyView.setQuestions(listOf(currentQuestion!!))
                environment.studyView.seekTo(0)
            } else {
                environment.studyHost?.goBack()
            }
        }
    }


    /**
     * Moves the view model's focus forward and returns the new focused word, which may be null.
     */
    private suspend fun loadSelectedWrongWord(): WrongWords? {
        wrongViewModel.seekToNext()
        return wrongViewModel.focusWords.value
    }

    /**
     *  保存当前的提问方式
     */
    private var currentQuestion: QuestionState? by Delegates.observable<QuestionState?>(null) { _, _, newValue ->
        if (null != newValue) {
            // Each non-null assignment shows that question 2000 ms later on the main thread, so
            // the previous result stays on screen for two seconds before the next word replaces
            // it.
            environment.scope.launch(Dispatchers.Main) {
                delay(2000)
                environment.studyView.setQuestions(listOf(newValue))
                environment.studyView.seekTo(0)
            }
        }
    }
    /**
     * Returns false when there is no current question, when the answer's logic id belongs to
     * another question, or when a part was already added, so each question accepts only one
     * submission.
     */
    override fun submitAnswer(userAnswer: AnswerValue): Boolean {
        val currentQuestion = this.currentQuestion
        if (currentQuestion != null) {
            if (userAnswer.getLogicId() !=
                currentQuestion.questionSource.logicId
            ) {
                return false
            }
            // 已经提交过了，直接返回
            if (currentQuestion.answerState.parts.size >= 1) return false
            val isRight = this.currentQuestion!!.questionSource.answer.isCorrect(userAnswer)

            val userAnswerPart =
                UserAnswerPart(
                    userAnswer, UserAnswerPart.InputType.USER,
                    isRight,
                    SubmitState.WAIT
                )
            // The user part starts in WAIT; the callbacks below move the last part to SUBMITTING,
            // then to COMPLETE or back to WAIT.
            currentQuestion.answerState.addPart(userAnswerPart)

            // 回答错误，加入正确答案
            if (!isRight) {
                // For a wrong answer, the right-answer part is also added when one exists.
                currentQuestion.answerState.getRightAnswerPart()?.let { currentQuestion.answerState.addPart(it) }
            }
            // isRight is fixed here and decides whether the submitter fetches the next wrong word.
            val submitter = WrongWordAnswerSubmitter(environment,currentQuestion, isRight)
            submitter.addCallback(answerListener)
            this.environment.answerQueue.enqueueSubmitter(submitter)

            return true
        }
        return false
    }

    private val answerListener: SubmitCallback = object : SubmitCallback {
        override fun onSubmitSuccess(
            questionState: QuestionState,
           wrapper: WordAnswerSubmitResultWrapper?
        ) {
            val lastPart = questionState.answerState.findLastPart()
            lastPart?.state = SubmitState.COMPLETE
            // 更新答案提交的状态
            environment.studyView.updateQuestion(questionState)
            // Without a user answer there is nothing to advance from, so the host goes back after
            // two seconds.
            if(questionState.answerState.hasUserAnswer()){
                if(wrapper ==null){
                    environment.studyHost?.completeWrongWords()
                }else{
                    // For a correct answer, the submitter places the next word's question in
                    // firstStage; only the first question of the first stage is used, and
                    // assigning currentQuestion shows it after 2000 ms through the observer.
                    if (wrapper.hasNewStage){
                        val openWords = wrapper.stages[0] as WordPaperStageWrapper
                        val question = openWords.questions[0]
                        val nextQuestionState = QuestionState(question, FlowPolicy.create())
                        currentQuestion = nextQuestionState
                    }else{
                        environment.studyHost?.completeWrongWords()
                    }
                }
            }else{
                environment.scope.launch(Dispatchers.Main) {
                        delay(2000)
                        environment.studyHost?.goBack()
                }
            }

        }

        // Marks the last part SUBMITTING and redraws while the request runs.
        override fun onSubmitStarted(questionState: QuestionState) {
            val lastPart = questionState.answerState.findLastPart()
            lastPart?.state = SubmitState.SUBMITTING
            environment.studyView.updateQuestion(questionState)
        }

        // Returns the last part to WAIT so the view shows it as not yet sent.
        override fun onSubmitFailed(
            questionState: QuestionState,
            userAnswerSubmitter: AnswerSubmitter
        ) {
            val lastPart = questionState.answerState.findLastPart()
            lastPart?.state = SubmitState.WAIT
            environment.studyView.updateQuestion(questionState)
        }
    }


    /**
     * Moving on happens only through submission results, so direct next calls are only logged.
     */
    override fun next() {
        Log.w(TAG, "错题暂不支持nextQuestion调用")
    }

    /**
     * Submits one answer and, for a correct one, builds the next question into the result; its
     * state is cached so a retried call does not repeat finished steps.
     */
    inner class WrongWordAnswerSubmitter(
        private val environment: StudyEnvironment,
        questionState: QuestionState,
        private val isCorrect:Boolean
    ) : BaseAnswerSubmitter(environment, questionState, "") {

        /**
         * Kept across retries so a successful result is not sent again.
         */
        private var submitResult: BaseModel<WordAnswerSubmitResultWrapper>? = null
        /**
         * Kept so a retry does not advance the view model a second time.
         */
        private var wrongWord: WrongWords? = null

        protected override suspend fun submitAnswer(
            id: Long,
            question: WordQuestionWrapper,
            answer: AnswerValue,
            tag: String
        ): BaseModel<WordAnswerSubmitResultWrapper> {
            if(submitResult == null || !submitResult!!.isSuccess){
                val wordsBookId = environment.currentPlan.wordsBook.id
                submitResult = WordStudyRepository.instance.submitAnswerText(wordsBookId,question, answer).replaceBaseModelData(
                    null
                )
            }
            if (submitResult != null && submitResult!!.isSuccess) {
                if (isCorrect) {//完成此题后提交下一题的默认数据，错误的不用提交下一题默认数据
                    if (wrongWord == null) {
                        wrongWord = loadSelectedWrongWord()
                    }
                    if (wrongWord != null) {
                        // Uses the presenter's environment rather than the one passed to this
                        // constructor.
                        val wordsBookId = this@WrongWordsStudyPresenter.environment.currentPlan.wordsBook.id
                        val question = WordStudyRepository.instance.getWordQuestions(wordsBookId,wrongWord!!.id).resInfo
                        if (question != null) {
                            // Example: after a correct answer on word A, with word B next in the
                            // list, firstStage holds B's origin question and replaces resInfo; if
                            // B has no question, resInfo stays as the call above set it.
                            val answerSubmitResult = AnswerSubmitResult()
                            val firstStage = PaperStage()
                            firstStage.add(question.origin)
                            answerSubmitResult.firstStage =firstStage
                            submitResult!!.resInfo = (WordAnswerSubmitResultWrapper(
                                answerSubmitResult
                            ))
                        }
                    }
                }

            }

            // Non-null here, because the request above assigns it whenever it was null or
            // unsuccessful.
            return submitResult!!
        }
    }
}
