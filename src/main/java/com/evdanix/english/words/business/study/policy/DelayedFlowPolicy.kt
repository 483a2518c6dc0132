/*
 * Uses the FlowPolicy defaults for the completion and empty-state checks but postpones advancing.
 * After either answer it launches a coroutine on the main dispatcher in the environment's scope,
 * waits two seconds and then calls program.next(). On a correct answer it also calls startStudy on
 * the study host, when one is set, before advancing.
 */
package com.evdanix.english.words.business.study.policy

import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.view_bean.QuestionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 支持延迟切换的业务方案
 */
internal class DelayedFlowPolicy : FlowPolicy {

    override fun isComplete(): Boolean {
        return super<FlowPolicy>.isComplete()
    }

    override fun isStateEmpty(questionState: QuestionState): Boolean {
        return super<FlowPolicy>.isStateEmpty(questionState)
    }

    override fun onCorrect(questionState: QuestionState, environment: StudyEnvironment,
                           program: StudyController) {
        // launch returns at once, so onCorrect finishes before next() runs. Cancelling
        // environment.scope during the two-second wait means next() is never called.
        environment.scope.launch(Dispatchers.Main) {
            // 延迟做题时间
            delay(2_000)
            // 全体成员答对了
            environment.studyHost?.run { startStudy() }
            program.next()
        }
    }

    override fun onWrong(questionState: QuestionState, environment: StudyEnvironment,
                         program: StudyController) {
        environment.scope.launch(Dispatchers.Main) {
            // 延迟做题时间
            delay(2_000)
            program.next()
        }
    }
}
