/*
 * Hands answer submitters to an event looper as waitable events. enqueueSubmitter registers the
 * dispatcher as each submitter's callback and posts a SubmitEvent, whose start calls submit and
 * whose isDone polls isSubmitted. Start and success reports are ignored. On failure it calls
 * startLooper and asks the current study handler to show a submit error dialog. waitUntilIdle
 * suspends the caller until the looper reports no current event.
 */
package com.evdanix.english.words.business.study.answer

import com.evdanix.arch.utils.event_looper.SingleProgramEventLooper
import com.evdanix.arch.utils.event_looper.event.WaitableEvent
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.business.study.view.WordsStudyFragment
import com.evdanix.english.words.business.study.view_bean.QuestionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SubmitEventDispatcher(
    scope: CoroutineScope,
    private var listener: WordsStudyFragment.StudyHandler?
) : SubmitCallback {

    /**
     * Passing null clears the handler, after which failures show no dialog.
     */
    fun setListener(listener: WordsStudyFragment.StudyHandler?) {
        this.listener = listener
    }


    /**
     * Because a failed submit leaves isSubmitted false, the event stays not done after a failure.
     */
    class SubmitEvent(private val submitter: AnswerSubmitter) : WaitableEvent {
        override val priority: Int get() = WaitableEvent.defaultPriority

        override fun isAlwaysValid(): Boolean = true

        override fun start() = submitter.submit()

        override fun isDone(): Boolean = submitter.isSubmitted()
    }

    private val looper = SingleProgramEventLooper(scope)

    fun enqueueSubmitter(submitter: AnswerSubmitter) {
        // The callback is registered before posting, so a failure in the event's first start still
        // reaches onSubmitFailed.
        submitter.addCallback(this)
        looper.post(SubmitEvent(submitter))
    }

    fun hasPendingEvents(): Boolean {
        return looper.hasCurrentEvent()
    }

    /**
     * The loop always waits at least one 100 ms delay, even when nothing is pending, and then
     * rechecks every 100 ms.
     */
    suspend fun waitUntilIdle() {
        do {
            delay(timeMillis = 100)
        } while (hasPendingEvents())
    }

    fun startLooper() {
        looper.cancelJob()
    }

    fun stopLooper() {
        looper.drain()
    }

    override fun onSubmitStarted(questionState: QuestionState) {
    }

    override fun onSubmitSuccess(
        questionState: QuestionState,
        result: WordAnswerSubmitResultWrapper?
    ) {
    }

    override fun onSubmitFailed(questionState: QuestionState, submitter: AnswerSubmitter) {
        startLooper()
        listener?.showSubmitErrorDialog()
    }
}
