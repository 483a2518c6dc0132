/*
 * Sends one recorded user answer to the server in a coroutine and passes the outcome to every
 * registered SubmitCallback. Subclasses supply only the repository call. submit adds the request
 * listener to a RequestStateDispatcher, launches the request on the study environment's scope, and
 * parses the reply. A parsed success reports success and sets the submitted flag. Request errors,
 * empty states and unsuccessful replies report failure instead. isSubmitted exposes that flag,
 * which the SubmitEvent in SubmitEventDispatcher polls to learn when its event is done.
 */
package com.evdanix.english.words.business.study.answer

import com.evdanix.arch.net.RequestCallback2
import com.evdanix.arch.net.RequestStateDispatcher
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.view_bean.QuestionState

abstract class BaseAnswerSubmitter(
    private val studyEnvironment: StudyEnvironment?,
    private val questionState: QuestionState,
    private val stageTag: String
) : AnswerSubmitter {

    /**
     * This becomes true only after a successful reply, or at once when there is no study
     * environment. A failure leaves it false, so calling submit again sends the answer again.
     */
    private var submitted = false

    /**
     * Because this is a set, registering the same callback instance twice still delivers each
     * event to it only once.
     */
    private val callbacks = mutableSetOf<SubmitCallback>()

    private val taskRunner = RequestStateDispatcher()
    // The dispatcher reports a request's LOADING state as hideLoading, SUCCESS as showContent,
    // EXCEPTION as showError and DISCONNECT as showEmpty.
    private val taskCallback = object : RequestCallback2 {
        // Each failure report carries this submitter, so the receiver can call submit on it again.
        override fun showError(exception: Exception?) {
            callbacks.forEach { it.onSubmitFailed(questionState, this@BaseAnswerSubmitter) }
        }

        override fun showEmpty() {
            callbacks.forEach { it.onSubmitFailed(questionState, this@BaseAnswerSubmitter) }
        }

        override fun hideLoading() {
            callbacks.forEach { it.onSubmitStarted(questionState) }
        }

        // The request block reports success itself, with the reply's result.
        override fun showContent() {}

        override fun showLoading() {}

        override fun onRetry() {}
    }

    override fun addCallback(callback: SubmitCallback) {
        callbacks.add(callback)
    }

    override fun submit() {
        // With no environment there is nothing to send, so the answer counts as submitted and no
        // callback fires.
        if (studyEnvironment == null) {
            submitted = true
            return
        }
        // The listener is added before the launch so that this request's state changes reach the
        // callbacks.
        taskRunner.addListener(taskCallback)
        studyEnvironment.scope.launchWithLoading(taskRunner) {
            // The answer sent is the userAnswer of the answer state's last part. The !! throws if
            // no part exists, so an answer must be recorded before submit runs.
            val result = submitAnswer(
                    studyEnvironment.currentPlan.wordsBook.id,
                    questionState.questionSource,
                    questionState.answerState.findLastPart()!!.userAnswer,
                    stageTag
                ).parseState(true)
            // A response that parses as unsuccessful reports failure and leaves submitted false; a
            // successful one may carry no result (the wrong-word round's last word has no next one).
            when (result.isSuccess) {
                true -> {
                    callbacks.forEach { it.onSubmitSuccess(questionState, result.resInfo) }
                    submitted = true
                }
                else -> {
                    callbacks.forEach {
                        it.onSubmitFailed(
                            questionState,
                            this@BaseAnswerSubmitter
                        )
                    }
                }
            }
        }
    }

    override fun isSubmitted(): Boolean {
        return submitted
    }

    protected abstract suspend fun submitAnswer(
        wordsBookId: Long,
        wrapper: WordQuestionWrapper,
        answer: AnswerValue,
        stageTag: String
    ): BaseModel<WordAnswerSubmitResultWrapper>
}
