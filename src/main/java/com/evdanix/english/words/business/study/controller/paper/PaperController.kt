/*
 * Runs a paper-style study session. start fetches every stage of a paper through the DataAdapter,
 * flattens their questions into one list for the view and resumes at the first unanswered
 * question. Once an answer leaves a question no longer answerable, the question is queued for
 * submission. A shared listener then moves its newest answer part through SUBMITTING to COMPLETE,
 * or back to WAIT, and appends any extra stages the result carries. next waits for the answer
 * queue before advancing, and pushItems redraws progress through the optional summarizer.
 */
package com.evdanix.english.words.business.study.controller.paper

import android.util.LruCache
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordPaperAllStageWrapper
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.answer.AnswerSubmitter
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.answer.SubmitCallback
import com.evdanix.english.words.business.study.controller.BaseStudyController
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.policy.FlowPolicy
import com.evdanix.english.words.business.study.progress.ProgressSummarizer
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.SubmitState
import com.evdanix.english.words.business.study.view_bean.UserAnswerPart
import com.evdanix.english.words.business.study.view_bean.transformToQuestionState
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Covers the unchecked cast of the parsed paper in start.
 */
@Suppress("UNCHECKED_CAST")
open class PaperController(
    private val dataAdapter: DataAdapter
) : BaseStudyController() {

    private val TAG = this::class.simpleName

    /**
     * Stages in load order. A stage's position here picks its flow policy and is the stage index
     * given to submitters.
     */
    private val stages = ArrayList<WordPaperStageWrapper>()
    /**
     * Questions of all stages, flattened in stage order. currentIndex and the view's seek index
     * point into this list.
     */
    private val questionStates = ArrayList<QuestionState>()
    /**
     * When null, pushItems sends an empty item list.
     */
    private var progressStrategy: ProgressSummarizer? = null

    /**
     * -1 means no question has been shown yet.
     */
    private var currentIndex = -1
    /**
     * Maps a question logic id to its stage and holds at most 100 entries.
     */
    private val stageCache = LruCache<Long, WordPaperStageWrapper>(100)

    fun setProgressStrategy(progressStrategy: ProgressSummarizer) {
        this.progressStrategy = progressStrategy
    }

    override fun start() {
        stages.clear()
        questionStates.clear()
        // If the parsed result is null, nothing is added and the view is left untouched.
        environment.scope.launchWithLoading(environment.loadState) {
            val result = dataAdapter.fetchPaper(environment.currentPlan).parseState()
                .resInfo as WordPaperAllStageWrapper<WordPaperStageWrapper>?
            if (result != null) {
                for (index in 0 until result.stages.size) {
                    // Strategies follow stage position, so the first stage gets getStrategy(0).
                    result.stages[index].strategy = dataAdapter.getStrategy(index)
                    stages += result.stages[index]
                    questionStates += result.stages[index].transformToQuestionState()
                }
                // check empty
                if (questionStates.isEmpty()) {
                    // A paper whose stages hold no questions sends the host back instead of
                    // showing an empty list.
                    environment.studyHost?.goBack()
                    return@launchWithLoading
                } else {
                    environment.studyView.setQuestions(questionStates)
                    resumeProgress()
                }
            }
        }
    }

    private fun resumeProgress() {
        val firstUnanswered = findNextUnanswered()
        // -1 means every stage outside state 3 is fully answered, so the study finishes at once.
        if (firstUnanswered == -1) {
            environment.studyHost?.finishStudy(this, dataAdapter.studyMode)
        }
        // Both -1 and -2 stop here, without seeking or pushing items.
        if (firstUnanswered < 0) {
            return
        }
        currentIndex = firstUnanswered
        seekTo(currentIndex)
        pushItems()
    }

    override fun submitAnswer(userAnswer: AnswerValue): Boolean {
        // Returns false without adding anything when no question has this id or the question no
        // longer accepts input. It also returns false when the answer state rejects the new part.
        val questionState = questionStateById(userAnswer.getLogicId()) ?: return false
        // can answer
        val canAnswer = questionState.imageState.isAnswerable()
        if (!canAnswer) return false

        val correct = questionState.questionSource.answer.isCorrect(userAnswer)
        val result = questionState.answerState.addPart(
            UserAnswerPart(
                userAnswer, inputType = UserAnswerPart.InputType.USER,
                correct = correct, state = SubmitState.WAIT
            )
        )
        if (!result) return false
        // Submission starts only once this part leaves the question unanswerable. The stage index
        // is -1 when no stage holds the question.
        if (!questionState.imageState.isAnswerable()) {
            val submitter = dataAdapter.createSubmitter(
                environment,
                stages.indexOf(stageOfQuestion(questionState.questionSource.logicId)),
                questionState
            )
            submitter.addCallback(listener)
            environment.answerQueue.enqueueSubmitter(submitter)
            if (!correct) {
                environment.studyHost?.showWrongQuestionDialog()
            }
        } else {
            // mark wait
            questionState.answerState.findLastPart()?.let {
                it.state = SubmitState.WAIT
            }
        }
        if (correct) {
            questionState.strategy.onWrong(questionState, environment, this)
        } else {
            questionState.strategy.onCorrect(questionState, environment, this)
        }
        return true
    }

    private fun findNextUnanswered(): Int {
        // A finished paper reports -1 even if the scan below would find a question.
        if (isFinished(stages)) return -1
        // return next unanswered
        for (index in 0 until questionStates.size) {
            if (questionStates[index].questionSource.userAnswerFinalPart == null) {
                return index
            }
        }
        // -2 means isFinished saw an unanswered question, but no entry in the flat list lacks a
        // final part.
        return -2
    }

    private fun isFinished(stages: List<WordPaperStageWrapper>): Boolean {
        for (index in 0 until stages.size) {
            // Stages in state 3 are skipped whatever their answers hold, and an empty stage list
            // counts as finished.
            if (stages[index].state == 3) continue
            // find unanswered
            for (question in stages[index].questions) {
                if (question.userAnswerFinalPart == null) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * One listener serves every submitter created here. Each callback updates the newest part of
     * the reported question and redraws it.
     */
    private val listener = object : SubmitCallback {
        override fun onSubmitStarted(questionState: QuestionState) {
            questionState.answerState.findLastPart()?.let {
                it.state = SubmitState.SUBMITTING
            }
            environment.studyView.updateQuestion(questionState)
        }

        override fun onSubmitFailed(
            questionState: QuestionState,
            userAnswerSubmitter: AnswerSubmitter
        ) {
            questionState.answerState.findLastPart()?.let {
                it.state = SubmitState.WAIT
            }
            environment.studyView.updateQuestion(questionState)
        }

        override fun onSubmitSuccess(
            questionState: QuestionState,
            wrapper: WordAnswerSubmitResultWrapper?
        ) {
            questionState.answerState.findLastPart()?.let {
                it.state = SubmitState.COMPLETE
            }
            environment.studyView.updateQuestion(questionState)
            // A null wrapper, or hasNewStage not true, only refreshes the progress items.
            if (wrapper?.hasNewStage != true) {
                pushItems()
                return
            }
            environment.studyHost?.showAdditionDialog()
            for (stage in wrapper.stages) {
                // New stages take the next position's policy, so with three stages loaded, the
                // first new one gets getStrategy(3).
                stage.strategy = dataAdapter.getStrategy(stages.size)
                stages.add(stage)
                questionStates.addAll(
                    stage.transformToQuestionState()
                )
                environment.studyView.setQuestions(questionStates)
            }
            pushItems()
        }
    }

    private fun advance() {
        // With 5 questions and currentIndex 4, 4 + 1 >= 5, so the study finishes instead of moving
        // on.
        if (currentIndex + 1 >= questionStates.size) {
            environment.studyHost?.finishStudy(this, dataAdapter.studyMode)
            return
        } else {
            currentIndex++
            seekTo(currentIndex)
        }
    }

    /**
     * index must lie within questionStates. A question with no known stage shows an empty stage
     * name.
     */
    private fun seekTo(index: Int) {
        Log.d(TAG, "Program seekTo $index")
        environment.studyHost?.showStageName(
            stageOfQuestion(questionStates[index].questionSource.logicId)?.stageTag ?: ""
        )
        environment.studyView.seekTo(index)
    }

    private fun pushItems() {
        environment.studyView.setItems(
            progressStrategy?.summarize(
                environment.studyState,
                stages, questionStates
            ) ?: emptyList()
        )
    }

    override fun next() {
        // waitUntilIdle is awaited first, so stages appended by submissions that complete
        // meanwhile count in advance's size check.
        environment.scope.launch(
            Dispatchers.Main
        ) {
            environment.answerQueue.waitUntilIdle()
            advance()
        }
    }

    private fun questionStateById(id: Long): QuestionState? {
        for (index in 0 until questionStates.size) {
            if (questionStates[index].questionSource.logicId == id) {
                return questionStates[index]
            }
        }
        return null
    }

    private fun stageOfQuestion(questionId: Long): WordPaperStageWrapper? {
        // A cache hit skips the scan over all stages.
        return stageCache[questionId] ?: findStage(stages, questionId)
    }

    private fun findStage(
        stages: List<WordPaperStageWrapper>, questionId: Long
    ): WordPaperStageWrapper? {
        for (index in 0 until stages.size) {
            for (index2 in 0 until stages[index].questions.size) {
                if (stages[index].questions[index2].logicId == questionId) {
                    // Only found stages are cached, so an id that no stage holds is scanned again
                    // on each lookup.
                    stageCache.put(questionId, stages[index])
                    return stages[index]
                }
            }
        }
        return null
    }

    /**
     * Supplies what differs between paper controllers: the mode reported on finishing, a flow
     * policy per stage position, the submitter for a completed question, and the paper fetch.
     */
    interface DataAdapter {
        val studyMode: StudyMode
        fun getStrategy(index: Int): FlowPolicy
        fun createSubmitter(
            environment: StudyEnvironment, stageIndex: Int,
            questionState: QuestionState
        ): AnswerSubmitter

        suspend fun fetchPaper(plan: FullCurrentPlan): BaseModel<WordPaperAllStageWrapper<*>>
    }
}
