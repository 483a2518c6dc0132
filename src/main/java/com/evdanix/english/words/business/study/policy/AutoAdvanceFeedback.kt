/*
 * Advances a study round automatically once an answer comes in. onCorrect records the answer and
 * then goes through onWrong, so both paths wait one element-animation length. After that wait, the
 * host restarts study and the controller moves to the next question. Answer states that count as
 * empty are ignored.
 */
package com.evdanix.english.words.business.study.policy

import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.R
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AutoAdvanceFeedback : FlowPolicy {
    /**
     * Reports this policy as complete regardless of any question state.
     */
    override fun isComplete() = true
    private val tag = this::class.java.simpleName
    override fun onWrong(
        questionState: QuestionState,
        environment: StudyEnvironment,
        program: StudyController
    ) {
        Log.d(tag, "Program rightAction ${System.currentTimeMillis()}")
        environment.scope.launch(Dispatchers.Main) {
            // Wait for the element animation before moving on
            val anim_delay =
                Utils.getApp().resources.getInteger(R.integer.arch_element_anim_time).toLong()
            delay(anim_delay)
            // When the environment has no study host, the restart is skipped, but next() still
            // runs.
            environment.studyHost?.startStudy()
            program.next()
        }
    }

    override fun onCorrect(
        questionState: QuestionState,
        environment: StudyEnvironment,
        program: StudyController
    ) {
        Log.d(tag, "Program wrongAction ${System.currentTimeMillis()}")
        // An empty state produces neither an answer nor an advance.
        if (!isStateEmpty(questionState)) {
            program.onAnswer(questionState)
            Log.d(tag, "Program call rightAction from wrongAction ${System.currentTimeMillis()}")
            onWrong(questionState, environment, program)
        }
    }

    /**
     * For example, one part that is incomplete counts as empty, one part that is complete does
     * not, and two or more parts never count as empty.
     */
    override fun isStateEmpty(questionState: QuestionState) =
        questionState.answerState.parts.size < 2 && !questionState.answerState.isComplete()

}
