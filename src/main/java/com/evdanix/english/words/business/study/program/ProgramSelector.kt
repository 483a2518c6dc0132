/*
 * Chooses, when started, one of two controllers that subclasses build, and then forwards
 * submitAnswer and next to it. The choice depends on the priority mode and on whether the new and
 * review statuses have reached END. The chosen controller gets this selector's environment before
 * it starts. start must run first: calling submitAnswer or next earlier reads the lateinit
 * realProgram and throws UninitializedPropertyAccessException.
 */
package com.evdanix.english.words.business.study.program

import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.controller.BaseStudyController
import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.constants.StudyPriority

abstract class ProgramSelector : BaseStudyController() {

    private lateinit var realProgram: StudyController

    override fun start() {
        // With newFirst priority, the review program runs only when new words have ended and
        // review has not; every other case runs the standard program. With any other priority, the
        // standard program runs once review has ended, and the review program runs otherwise.
        if (environment.studyState.priorityMode() == StudyPriority.newFirst()) {
            if (isNewStatusEnded() && !isReviewStatusEnded()) {
                startPrimaryProgram()
            } else {
                startSecondaryProgram()
            }
        } else {
            if (isReviewStatusEnded()) {
                startSecondaryProgram()
            } else {
                startPrimaryProgram()
            }
        }

    }

    private fun startPrimaryProgram() {
        // The environment is set before start so that the child controller begins with the same
        // state this selector used to choose it.
        realProgram = createReviewProgram()
        realProgram.setEnvironment(environment)
        realProgram.start()
    }

    private fun startSecondaryProgram() {
        realProgram = createStandardProgram()
        realProgram.setEnvironment(environment)
        realProgram.start()
    }

    /**
     * The child controller's result is returned unchanged.
     */
    override fun submitAnswer(answer: AnswerValue): Boolean {
        return realProgram.submitAnswer(answer)
    }

    override fun next() {
        realProgram.next()
    }

    private fun isNewStatusEnded() = environment.studyState.newStatus() == StudyState.Status.END
    private fun isReviewStatusEnded() = environment.studyState.reviewStatus() == StudyState.Status.END

    abstract fun createStandardProgram(): StudyController
    abstract fun createReviewProgram(): StudyController
}
