/*
 * Sets out the controller lifecycle: setEnvironment first, then start, then submitAnswer and next
 * while the user works. It also holds a factory that picks a controller for a study mode. Standard
 * and priority modes get program selectors, host and the two paper modes get paper controllers,
 * and wrong mode gets the wrong-words presenter.
 */
package com.evdanix.english.words.business.study.controller

import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.controller.paper.AltPaperController
import com.evdanix.english.words.business.study.controller.paper.DefaultPaperController
import com.evdanix.english.words.business.study.controller.paper.HostModePaperController
import com.evdanix.english.words.business.study.program.PriorityProgramSelector
import com.evdanix.english.words.business.study.program.StandardProgramSelector
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.wrong.WrongWordsStudyPresenter

interface StudyController {
    fun start()
    fun next()
    fun submitAnswer(userAnswer: AnswerValue): Boolean
    fun onAnswer(questionState: QuestionState)
    fun setEnvironment(environment: StudyEnvironment)

    companion object Controllers {
        val factory: ControllerFactory = object : ControllerFactory {
            override fun create(mode: StudyMode): StudyController {
                // Modes are compared with == against the factory values in the order below, and
                // the first match wins. Any other mode is resolved by calling create again with
                // the unknown mode.
                return when {
                    mode == StudyMode.Factory.standard() -> StandardProgramSelector()
                    mode == StudyMode.Factory.priority() -> PriorityProgramSelector()
                    // The controller is built from the host factory value rather than the mode
                    // argument; the two are equal when this branch is taken.
                    mode == StudyMode.Factory.host() -> HostModePaperController(StudyMode.Factory.host())
                    mode == StudyMode.Factory.wrong() -> WrongWordsStudyPresenter()
                    mode == StudyMode.Factory.standardPaper() -> DefaultPaperController()
                    mode == StudyMode.Factory.priorityPaper() -> AltPaperController()
                    else -> create(StudyMode.Factory.unknown())
                }
            }
        }
    }

    interface ControllerFactory {
        fun create(mode: StudyMode): StudyController
    }
}
