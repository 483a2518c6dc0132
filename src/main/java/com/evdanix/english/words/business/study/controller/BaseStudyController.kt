/*
 * Keeps the environment for subclasses and gives a default answer reveal.
 */
package com.evdanix.english.words.business.study.controller

import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.view_bean.QuestionState

abstract class BaseStudyController : StudyController {
    /**
     * Must be set through setEnvironment before any access, or reading it throws.
     */
    protected lateinit var mEnvironment: StudyEnvironment

    protected val environment get() = mEnvironment

    override fun setEnvironment(environment: StudyEnvironment) {
        mEnvironment = environment
    }

    override fun onAnswer(questionState: QuestionState) {
        // The right-answer part is appended only when the answer state can produce one; the
        // question is redrawn either way.
        questionState.answerState.getRightAnswerPart()?.let { questionState.answerState.addPart(it) }
        environment.studyView.updateQuestion(questionState)
    }
}
